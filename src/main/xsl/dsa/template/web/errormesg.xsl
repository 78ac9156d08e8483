<?xml version="1.0" encoding="UTF-8"?>
<!-- The error page: the message the back end gave and its status. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="errormesg">
      <h2>The server set-up could not go on</h2>
      <p class="error"><xsl:value-of select=".//Error"/></p>
      <xsl:if test=".//SMStatus">
        <p>Status: <xsl:value-of select=".//SMStatus"/></p>
      </xsl:if>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=dsastartpage">Back to the start page</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
