<?xml version="1.0" encoding="UTF-8"?>
<!-- The NetWare interview, express: network adapters and the owner, server and share. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="nwinterview">
      <h2>NetWare interview</h2>
      <h3>Network adapters</h3>
      <ul>
        <xsl:for-each select=".//NIC">
          <li><xsl:value-of select="Name"/> (<xsl:value-of select="MAC"/>)</li>
        </xsl:for-each>
      </ul>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setosinterview">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=lnxnwinterview^mode=express"/>
        <p>Owner name: <input type="text" name="DeploymentInfo+Owner+Name"/></p>
        <p>Organization: <input type="text" name="DeploymentInfo+Owner+Organization"/></p>
        <p>Computer name: <input type="text" name="DeploymentInfo+Computer+Name"/></p>
        <p>Network share:
          <select name="DeploymentInfo+Network+ShareType">
            <option value="SMB">SMB</option>
            <option value="NFS">NFS</option>
            <option value="none">none</option>
          </select>
        </p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=lnxnwinterview&amp;mode=advanced&amp;push=true&amp;docLocationForDSA=/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=lnxnwinterview^mode=express">Advanced interview</a></p>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
