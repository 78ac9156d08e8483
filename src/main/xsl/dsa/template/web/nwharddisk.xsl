<?xml version="1.0" encoding="UTF-8"?>
<!-- The hard drive set-up for NetWare: the drives, any existing partition, the sizes of the SYS volume and the DOS partition. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="nwharddisk">
      <h2>Hard drive set-up for NetWare</h2>
      <xsl:if test="FromRAID">
        <p id="fromraid">The RAID set-up is done: the drives below are its virtual disks.</p>
      </xsl:if>
      <xsl:if test="RestoreDefaults">
        <p id="restoredefaults">The default values are restored.</p>
      </xsl:if>
      <table>
        <tr><th>Drive</th><th>Size (MB)</th></tr>
        <xsl:for-each select="HardDrives/Drive">
          <tr><td><xsl:value-of select="Name"/></td><td><xsl:value-of select="SizeMB"/></td></tr>
        </xsl:for-each>
      </table>
      <xsl:if test="ExistingPartition">
        <p id="existingpartition">Existing partition: <xsl:value-of select="ExistingPartition"/></p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setnwharddrive">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=ospartition"/>
        <p>SYS volume (MB): <input type="text" name="Partition+SYS+SizeMB" value="4096"/></p>
        <p>DOS partition (MB): <input type="text" name="Partition+DOS+SizeMB" value="500"/></p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=ospartition&amp;restoreDefaults=1">Restore defaults</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
