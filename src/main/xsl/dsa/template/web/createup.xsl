<?xml version="1.0" encoding="UTF-8"?>
<!-- The utility partition page when the disks are signed: the partition is made with the hard-drive set-up. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="createup">
      <h2>Utility partition</h2>
      <p>The utility partition is made with the hard-drive set-up.</p>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=ospartition&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=utilpartition">Hard-drive set-up</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
