<?xml version="1.0" encoding="UTF-8"?>
<!-- The boot diskette: the image written for this system. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="createbootdisk">
      <h2>Boot diskette</h2>
      <p>Image: <xsl:value-of select="ImageName"/></p>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=donesystools">Done</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
