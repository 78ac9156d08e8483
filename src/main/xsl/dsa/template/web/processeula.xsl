<?xml version="1.0" encoding="UTF-8"?>
<!-- EULA, second step (DSAEULAServlet mode=processeula): the licence; accepting posts the chosen
     language to /servlet/DSA. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <html>
      <head><title>Licence agreement</title></head>
      <body>
        <h2>Licence agreement</h2>
        <p>The software on this media is licensed, not sold. You may use it to set up the server it came
          with. You may not copy, change or hand it on except as the law allows. It comes without any
          warranty beyond the one given with the server.</p>
        <form method="post" action="/servlet/DSA" target="_top">
          <input type="hidden" name="dsalanguage" value="{Language}"/>
          <input type="submit" value="Accept"/>
        </form>
        <p><a href="/servlet/EULA?mode=starteula">Decline</a></p>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
