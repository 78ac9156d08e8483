<?xml version="1.0" encoding="UTF-8"?>
<!-- The OS selection: the operating systems the set-up can install; RAID comes next when the boot type asks for it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="selectos">
      <h2>Operating system</h2>
      <xsl:if test="DSAStart">
        <p>The set-up starts here.</p>
      </xsl:if>
      <xsl:if test="exitRAID">
        <p id="exitraid">The RAID set-up was left.</p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setos">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=osselect"/>
        <input type="hidden" name="destinationURL">
          <xsl:attribute name="value">
            <xsl:choose>
              <xsl:when test="Action = 'RAID'">skipraid</xsl:when>
              <xsl:otherwise>ospartition</xsl:otherwise>
            </xsl:choose>
          </xsl:attribute>
        </input>
        <select name="set_os_name">
          <xsl:for-each select="OSList/OS">
            <option value="{Name}"><xsl:value-of select="Name"/> (<xsl:value-of select="MinSize"/> to <xsl:value-of select="MaxSize"/> GB)</option>
          </xsl:for-each>
        </select>
        <xsl:for-each select="OSList/OS">
          <input type="hidden" name="{Name}minvdisk" value="{MinSize}"/>
          <input type="hidden" name="{Name}maxvdisk" value="{MaxSize}"/>
        </xsl:for-each>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
