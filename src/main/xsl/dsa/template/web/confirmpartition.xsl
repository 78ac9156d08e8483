<?xml version="1.0" encoding="UTF-8"?>
<!-- The partition confirmation: the drives and the partition an earlier installation left, which the set-up replaces. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="confirmpartition">
      <h2>Confirm the partition</h2>
      <p id="existingpartition">Existing partition: <xsl:value-of select="ExistingPartition"/></p>
      <table>
        <tr><th>Drive</th><th>Size (MB)</th></tr>
        <xsl:for-each select="HardDrives/Drive">
          <tr><td><xsl:value-of select="Name"/></td><td><xsl:value-of select="SizeMB"/></td></tr>
        </xsl:for-each>
      </table>
      <p>Going on replaces the existing partition and loses its data.</p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setconfirmpartition">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=confirmpartition"/>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
