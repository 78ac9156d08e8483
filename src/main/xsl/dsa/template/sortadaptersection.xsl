<?xml version="1.0" encoding="UTF-8"?>
<!-- The adapter summary (DSAWPUtil.getAdapterSummary): the back end's answer inside PreXML, adapters sorted by name.
     The caller cuts the output 46 characters after "<PreXML": the fo namespace declaration that PreXML carries. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/PreXML">
    <PreXML><xsl:apply-templates select="*"/></PreXML>
  </xsl:template>
  <xsl:template match="Adapters">
    <xsl:copy>
      <xsl:for-each select="Adapter">
        <xsl:sort select="Name"/>
        <xsl:copy-of select="."/>
      </xsl:for-each>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="*">
    <xsl:copy-of select="."/>
  </xsl:template>
</xsl:stylesheet>
