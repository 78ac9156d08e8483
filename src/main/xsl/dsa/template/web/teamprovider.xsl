<?xml version="1.0" encoding="UTF-8"?>
<!-- The team provider: the teaming software to make the next team of network adapters with. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="teamprovider">
      <h2>Team provider</h2>
      <p>Adapters: <xsl:value-of select="NicCount"/>, not in a team: <xsl:value-of select="UnconfiguredNicCount"/>, teams: <xsl:value-of select="TeamCount"/></p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=createteam">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=teamprovider"/>
        <input type="hidden" name="TeamId" value="{TeamCount + 1}"/>
        <p>Provider:
          <select name="MasterProfile+NICTeaming+Team+Provider">
            <xsl:for-each select="Providers/Provider">
              <option value="{.}">
                <xsl:if test=". = /OMA/CurrentProvider"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
                <xsl:value-of select="."/>
              </option>
            </xsl:for-each>
          </select>
        </p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
