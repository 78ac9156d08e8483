<?xml version="1.0" encoding="UTF-8"?>
<!-- The system tools: boot diskette, erasing the hard disks and rebooting to the utility partition. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="systemtools">
      <h2>System tools</h2>
      <ul>
        <li><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=createbootdisk&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=systools">Create a boot diskette</a></li>
        <li><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=eraseharddisk&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=systools">Erase the hard disks</a></li>
        <li><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=reboot2up&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=systools">Reboot to the utility partition</a></li>
      </ul>
    </div>
  </xsl:template>
</xsl:stylesheet>
