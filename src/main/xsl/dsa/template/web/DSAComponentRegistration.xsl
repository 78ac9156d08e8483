<?xml version="1.0" encoding="UTF-8"?>
<!-- Registration with the host (OMDSARegistration): the back end's components as the host's list. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <ComponentList>
      <xsl:for-each select="Components/Component">
        <Component name="{Name}" displayname="{DisplayName}" url="{URL}"/>
      </xsl:for-each>
    </ComponentList>
  </xsl:template>
</xsl:stylesheet>
