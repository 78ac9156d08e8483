<?xml version="1.0" encoding="UTF-8"?>
<!-- A system tool is done: back to the system tools. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="donesystools">
      <h2>Done</h2>
      <p>The task is done.</p>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=systools">System tools</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
