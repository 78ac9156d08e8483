<?xml version="1.0" encoding="UTF-8"?>
<!-- The page after sign-in (DSAIndexer): the component tree beside the data area. With <load> it is
     the data area itself: "default" opens the start page, anything else is the OEM start link. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <xsl:variable name="url">
      <xsl:choose>
        <xsl:when test="load = 'default'">/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=dsastartpage</xsl:when>
        <xsl:otherwise><xsl:value-of select="load"/></xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <html lang="{language}">
      <head>
        <title>Server Set-up</title>
        <xsl:if test="load">
          <meta http-equiv="refresh" content="0; url={$url}"/>
        </xsl:if>
      </head>
      <body>
        <xsl:choose>
          <xsl:when test="load">
            <a href="{$url}">Continue</a>
          </xsl:when>
          <xsl:otherwise>
            <iframe name="tree" src="/servlet/DSACompTree?mode=startdsa" width="25%" height="600" frameborder="0"></iframe>
            <iframe name="dataarea" src="/servlet/DSAIndexer?load=body" width="73%" height="600" frameborder="0"></iframe>
          </xsl:otherwise>
        </xsl:choose>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
