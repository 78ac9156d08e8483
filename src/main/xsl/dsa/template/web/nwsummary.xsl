<?xml version="1.0" encoding="UTF-8"?>
<!-- The NetWare summary: the operating system, the settings given and what to save before the copy. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="nwsummary">
      <h2>NetWare summary</h2>
      <p>Operating system: <xsl:value-of select=".//OsType"/></p>
      <table>
        <xsl:for-each select=".//Summary/Setting">
          <tr><td><xsl:value-of select="Name"/></td><td><xsl:value-of select="Value"/></td></tr>
        </xsl:for-each>
      </table>
      <xsl:if test=".//NetworkShareValue = 'yes'">
        <p>Network share: SMB</p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setsummary">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=ossummary"/>
        <p><input type="checkbox" name="savesummary" value="true"/> Save this summary</p>
        <p><input type="checkbox" name="saveunattendscript" value="true"/> Save the unattended set-up script</p>
        <p><input type="checkbox" name="ejectcd" value="true"/> Eject the CD when the copy is done</p>
        <p><input type="checkbox" name="saveprofile" value="true"/> Save the replication profile</p>
        <p><input type="submit" value="Copy the operating system"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
