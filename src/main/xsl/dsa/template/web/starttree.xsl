<?xml version="1.0" encoding="UTF-8"?>
<!-- The component tree (DSACompTreeServlet, second pass): the product, the tree entries and the keyboard. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <html>
      <head><title>Components</title></head>
      <body>
        <h3><xsl:value-of select="Product/CD/BrandName"/>&#160;<xsl:value-of select="Product/CD/AppName"/></h3>
        <ul>
          <xsl:for-each select="Tree/Node">
            <li><a href="{@url}" target="dataarea"><xsl:value-of select="@name"/></a></li>
          </xsl:for-each>
        </ul>
        <p>Keyboard: <xsl:value-of select="KeyboardLocale"/></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
