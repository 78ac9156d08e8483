<?xml version="1.0" encoding="UTF-8"?>
<!-- The date and time: the machine's date, time and time zone, to keep or change. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/OMA">
    <div id="datetime">
      <h2>Date and time</h2>
      <xsl:if test="isNVRamCleared = 'true'">
        <p id="nvram">The NVRAM was cleared: check the date and time.</p>
      </xsl:if>
      <form method="post" action="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&amp;component=setdatetime">
        <input type="hidden" name="push" value="true"/>
        <input type="hidden" name="docLocationForDSA" value="/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin^component=datetime"/>
        <p>Date (MM/DD/YYYY): <input type="text" name="dsa_date" value="{Date}"/></p>
        <p>Time (HH:MM): <input type="text" name="dsa_time" value="{Time}"/></p>
        <p>Time zone: <input type="text" name="timezone" value="{TimeZone}"/></p>
        <p><input type="submit" value="Next"/></p>
      </form>
      <p><a href="/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.PreviousScreenWebPlugin">Back</a></p>
    </div>
  </xsl:template>
</xsl:stylesheet>
