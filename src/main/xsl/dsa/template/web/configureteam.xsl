<?xml version="1.0" encoding="UTF-8"?>
<!-- The team set-up: the new team's number and provider, the teams there are, and the adapters to put in the team. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="configureteam">
      <h2>Team <xsl:value-of select="TeamId"/></h2>
      <p>Provider: <xsl:value-of select="Provider"/></p>
      <xsl:if test="TeamNames/TeamName">
        <p>Teams: <xsl:for-each select="TeamNames/TeamName"><xsl:value-of select="."/><xsl:if test="position() != last()">, </xsl:if></xsl:for-each></p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=updateteam">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=configureteam^NICTeamData=&lt;TeamId&gt;{TeamId}&lt;/TeamId&gt;&lt;Provider&gt;{Provider}&lt;/Provider&gt;"/>
        <input type="hidden" name="TeamId" value="{TeamId}"/>
        <input type="hidden" name="MasterProfile+NICTeaming+Team+Provider" value="{Provider}"/>
        <p>Members (adapter names, separated by commas): <input type="text" name="MasterProfile+NICTeaming+Team+Members" value=""/></p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
