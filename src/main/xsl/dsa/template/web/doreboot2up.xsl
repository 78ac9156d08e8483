<?xml version="1.0" encoding="UTF-8"?>
<!-- The reboot to the utility partition was asked for. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="doreboot2up">
      <h2>Rebooting</h2>
      <p>The server reboots to its utility partition.</p>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=systools">System tools</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
