<?xml version="1.0" encoding="UTF-8"?>
<!-- EULA, first step (DSAEULAServlet mode=starteula): the language of the set-up. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <html>
      <head><title>Choose a language</title></head>
      <body>
        <h2>Choose the language of the server set-up</h2>
        <ul>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=en">English</a></li>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=de">Deutsch</a></li>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=fr">Français</a></li>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=es">Español</a></li>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=ja">日本語</a></li>
          <li><a href="/servlet/EULA?mode=processeula&amp;language=zh">中文</a></li>
        </ul>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
