<?xml version="1.0" encoding="UTF-8"?>
<!-- The NetWare copy progress: percent and message; reloads itself until the copy ends or fails. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="nwcopyprogress">
      <h2>Copying NetWare</h2>
      <p>Operating system: <xsl:value-of select=".//OsType"/></p>
      <p>Done: <xsl:value-of select=".//ProgressBar/Percent"/>%</p>
      <p><xsl:value-of select=".//ProgressBar/Message"/></p>
      <xsl:choose>
        <xsl:when test=".//Bar/@iscomplete = 'true'">
          <p>The copy is complete. <a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=osfinal&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=progress^type=progressdata">Next</a></p>
        </xsl:when>
        <xsl:when test=".//Bar/@exception = 'true'">
          <p>The copy failed. <a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin">See the error</a></p>
        </xsl:when>
        <xsl:otherwise>
          <meta http-equiv="refresh" content="5;url=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=progress&amp;type=progressdata"/>
        </xsl:otherwise>
      </xsl:choose>
    </div>
  </xsl:template>
</xsl:stylesheet>
