<?xml version="1.0" encoding="UTF-8"?>
<!-- The entries of the component tree (DSACompTreeServlet, first pass); starttree.xsl shows them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <Tree>
      <Node name="Server Set-up" url="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=dsastartpage"/>
      <Node name="System Tools" url="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&amp;component=systools"/>
    </Tree>
  </xsl:template>
</xsl:stylesheet>
