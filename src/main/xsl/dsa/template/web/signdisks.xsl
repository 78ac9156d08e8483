<?xml version="1.0" encoding="UTF-8"?>
<!-- The utility partition page when the disks are not signed yet: sign them and reboot. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="signdisks">
      <h2>Utility partition</h2>
      <p>The disks must be signed first. The server reboots once they are signed.</p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setraidreboot">
        <p><input type="submit" value="Sign the disks and reboot"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
