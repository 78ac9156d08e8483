<?xml version="1.0" encoding="UTF-8"?>
<!-- The service tag typed to erase the hard disks did not match: nothing was erased. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="erasehdstagerror">
      <h2>Wrong service tag</h2>
      <p class="error">The service tag does not match this server's. Nothing was erased.</p>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=eraseharddisk">Try again</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
