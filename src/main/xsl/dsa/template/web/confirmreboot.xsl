<?xml version="1.0" encoding="UTF-8"?>
<!-- The start page when the boot type asks for signed disks: sign them and reboot, or see the utility partition page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="confirmreboot">
      <h2>The disks must be signed</h2>
      <p>The disks of <xsl:value-of select="SystemName"/> must be signed before the set-up can go on. The server reboots once they are signed.</p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setraidreboot">
        <p><input type="submit" value="Sign the disks and reboot"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=utilpartition&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=dsastartpage">Utility partition</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
