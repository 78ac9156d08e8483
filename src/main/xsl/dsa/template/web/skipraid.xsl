<?xml version="1.0" encoding="UTF-8"?>
<!-- Whether to set up RAID on the boot controller, or skip it and go to the hard-drive set-up. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="skipraid">
      <h2>RAID</h2>
      <p>Controller: <xsl:value-of select="Controller/Name"/> (PCI <xsl:value-of select="Controller/PciID"/>)</p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setskipraid">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=skipraid"/>
        <p><input type="radio" name="configure" value="yes">
            <xsl:if test="SkipRaid = 'no'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
          </input> Set up RAID on this controller</p>
        <p><input type="radio" name="configure" value="no">
            <xsl:if test="SkipRaid != 'no'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if>
          </input> Skip RAID</p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=raidcontroller&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=skipraid">Choose another controller</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
