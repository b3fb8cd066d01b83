<?xml version="1.0" encoding="utf-8"?>
<!-- Rewrites an AAR's res/values*/*.xml (written for aapt2) into what aapt v1 accepts. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="utf-8"/>
  <!-- copy everything as it is ... -->
  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>
  <!-- ... but aapt2's <id name="x"/> is <item type="id" name="x"/> for aapt v1 -->
  <xsl:template match="/resources/id">
    <item type="id"><xsl:apply-templates select="@*|node()"/></item>
  </xsl:template>
  <!-- ... and aapt v1 rejects an attribute listed twice in one declare-styleable -->
  <xsl:template match="declare-styleable/attr[@name = preceding-sibling::attr/@name]"/>
  <!-- ... and an android: attribute given a format inside a styleable is a redefinition to aapt v1 -->
  <xsl:template match="declare-styleable/attr[starts-with(@name, 'android:')]/@format"/>
  <!-- ... and a percentage <dimen> (aapt2 takes it) must say it is a fraction for aapt v1 -->
  <xsl:template match="/resources/dimen[contains(., '%')]">
    <item type="dimen" format="fraction"><xsl:apply-templates select="@*|node()"/></item>
  </xsl:template>
</xsl:stylesheet>
