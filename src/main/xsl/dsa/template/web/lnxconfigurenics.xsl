<?xml version="1.0" encoding="UTF-8"?>
<!-- The network adapters for Linux: the adapters and teams, how each adapter gets its address, and a way to a new team. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="lnxconfigurenics">
      <h2>Network adapters for <xsl:value-of select="OSName"/></h2>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setnicinfo">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=nicinfo"/>
        <table>
          <tr><th>Adapter</th><th>MAC address</th><th>Team</th><th>Address</th></tr>
          <xsl:for-each select="Adapters/Adapter">
            <tr>
              <td><xsl:value-of select="Name"/></td>
              <td><xsl:value-of select="MAC"/></td>
              <td><xsl:value-of select="Team"/></td>
              <td><select name="Network+{MAC}+IPMode"><option value="dhcp">DHCP</option><option value="static">Static</option></select></td>
            </tr>
          </xsl:for-each>
        </table>
        <p><input type="submit" value="Next"/></p>
      </form>
      <xsl:if test="Teams/Team">
        <table id="teams">
          <tr><th>Team</th><th>Provider</th></tr>
          <xsl:for-each select="Teams/Team">
            <tr><td><xsl:value-of select="Name"/></td><td><xsl:value-of select="Provider"/></td></tr>
          </xsl:for-each>
        </table>
      </xsl:if>
      <xsl:if test="TeamPossible = 'true'">
        <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=teamprovider&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=nicinfo">Create a team</a></p>
      </xsl:if>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
