<?xml version="1.0" encoding="UTF-8"?>
<!-- The hard disks are erased: reboot the server. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="sysreboot">
      <h2>Hard disks erased</h2>
      <p>The hard disks are erased. Reboot the server now.</p>
      <p><a href="/servlet/DSA?reboot=1" target="_top">Reboot</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
