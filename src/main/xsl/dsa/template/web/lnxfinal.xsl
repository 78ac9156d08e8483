<?xml version="1.0" encoding="UTF-8"?>
<!-- The Linux final page: the system, its service tag and the OS copied; reboot. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="lnxfinal">
      <h2>Linux is ready to install</h2>
      <p>System: <xsl:value-of select=".//SystemName"/></p>
      <p>Service tag: <xsl:value-of select=".//ServiceTag"/></p>
      <p>Operating system: <xsl:value-of select=".//OsType"/></p>
      <p>The operating system set-up goes on after a reboot. <a href="/servlet/DSA?reboot=1">Reboot</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
