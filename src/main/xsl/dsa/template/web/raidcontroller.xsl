<?xml version="1.0" encoding="UTF-8"?>
<!-- The RAID controller to set up, or none. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="raidcontroller">
      <h2>RAID controller</h2>
      <xsl:if test="RaidController">
        <p>Chosen before: <xsl:value-of select="RaidController"/></p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setraidcontroller">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=raidcontroller"/>
        <xsl:for-each select="Controller">
          <p><input type="radio" name="controller" value="x;{Name};{GlobalNo};{PciID}" checked="checked"/>
            <xsl:value-of select="Name"/> (PCI <xsl:value-of select="PciID"/>)</p>
        </xsl:for-each>
        <p><input type="radio" name="controller" value="skip"/> No RAID</p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
