<?xml version="1.0" encoding="UTF-8"?>
<!-- The hard drive set-up for Linux: the drives, any existing partition, the sizes of the root, swap, boot, /var and /tmp partitions. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="lnxharddisk">
      <h2>Hard drive set-up for Linux</h2>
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
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setlnxharddrive">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=ospartition"/>
        <p>Root partition (MB): <input type="text" name="Partition+Root+SizeMB" value="4096"/></p>
        <p>Swap partition (MB): <input type="text" name="Partition+Swap+SizeMB" value="1024"/></p>
        <p>Boot partition (MB): <input type="text" name="Partition+Boot+SizeMB" value="100"/></p>
        <p>/var partition (MB): <input type="text" name="myvar" value="0"/></p>
        <p>/tmp partition (MB): <input type="text" name="mytmp" value="0"/></p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=ospartition&amp;restoreDefaults=1">Restore defaults</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
