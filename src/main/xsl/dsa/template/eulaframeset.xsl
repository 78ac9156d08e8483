<?xml version="1.0" encoding="UTF-8"?>
<!-- The EULA frame page (DSAStartEULAServlet): holds the language choice of /servlet/EULA. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <html>
      <head><title>Server Set-up: licence agreement</title></head>
      <body>
        <iframe name="eula" src="/servlet/EULA?mode=starteula" width="100%" height="600" frameborder="0">
          <a href="/servlet/EULA?mode=starteula">Choose a language</a>
        </iframe>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
