<?xml version="1.0" encoding="UTF-8"?>
<!-- Erasing the hard disks: a warning and the service tag that confirms it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="eraseharddisk">
      <h2>Erase the hard disks</h2>
      <p class="warning">Everything on every hard disk of this server is lost. Type the service tag of the server to go on.</p>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=seterase">
        <p>Service tag: <input type="text" name="servicetag"/></p>
        <p><input type="submit" value="Erase"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
