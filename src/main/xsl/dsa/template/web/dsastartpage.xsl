<?xml version="1.0" encoding="UTF-8"?>
<!-- The start page: the system, the OS architecture, replication, the keyboard and the way on to the date and time. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="dsastartpage">
      <h2>Server set-up</h2>
      <table>
        <tr><td>System type</td><td><xsl:value-of select="SystemType"/></td></tr>
        <tr><td>System name</td><td><xsl:value-of select="SystemName"/></td></tr>
        <tr><td>Service tag</td><td><xsl:value-of select="ServiceTag"/></td></tr>
        <tr><td>OS architecture</td><td><xsl:value-of select="OSArchitecture"/> bit</td></tr>
      </table>
      <xsl:if test="StartReplication = 'true'">
        <p id="replication">A saved replication profile was found: this set-up repeats it.</p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setkeyboard">
        <p>Keyboard: <input type="text" name="language" value="{KeyboardLanguage}"/>
          <input type="submit" value="Set keyboard"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=datetime&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=dsastartpage">Next</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
