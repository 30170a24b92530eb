<?xml version="1.0" encoding="UTF-8"?>
<!--
  Translates a CMSIS-SVD device file into the same device / peripherals / registers / fields
  hierarchy, with its numbers normalised by the extension functions that XSLTUtils.svdTranslate
  registers: base addresses and address offsets as lower-case hex, sizes in bytes, reset values as
  hex. A register with dim and dimIncrement becomes its dim copies, %s in its name standing for the
  index of each.
-->
<xsl:stylesheet version="2.0"
    xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:nxp="http://ralvelor.com/saxon-extension"
    exclude-result-prefixes="nxp">

  <xsl:output method="xml" indent="yes"/>

  <xsl:template match="/device">
    <device name="{name}">
      <peripherals>
        <xsl:apply-templates select="peripherals/peripheral"/>
      </peripherals>
    </device>
  </xsl:template>

  <xsl:template match="peripheral">
    <peripheral name="{name}" baseAddress="{nxp:cleanOffset(baseAddress)}">
      <xsl:apply-templates select="size"/>
      <registers>
        <xsl:apply-templates select="registers/register"/>
      </registers>
    </peripheral>
  </xsl:template>

  <xsl:template match="register[dim and dimIncrement]">
    <xsl:variable name="register" select="."/>
    <xsl:for-each select="0 to nxp:getInteger(dim) - 1">
      <xsl:apply-templates select="$register" mode="copy">
        <xsl:with-param name="name" select="replace($register/name, '%s', string(.))"/>
        <xsl:with-param name="offset" select="nxp:incrementOffset($register/addressOffset, $register/dimIncrement, .)"/>
      </xsl:apply-templates>
    </xsl:for-each>
  </xsl:template>

  <xsl:template match="register">
    <xsl:apply-templates select="." mode="copy">
      <xsl:with-param name="name" select="string(name)"/>
      <xsl:with-param name="offset" select="nxp:cleanOffset(addressOffset)"/>
    </xsl:apply-templates>
  </xsl:template>

  <xsl:template match="register" mode="copy">
    <xsl:param name="name"/>
    <xsl:param name="offset"/>
    <register name="{$name}" addressOffset="{$offset}">
      <xsl:apply-templates select="size, resetValue"/>
      <xsl:copy-of select="fields" copy-namespaces="no"/>
    </register>
  </xsl:template>

  <xsl:template match="size">
    <xsl:attribute name="size" select="nxp:adaptSize(.)"/>
  </xsl:template>

  <xsl:template match="resetValue">
    <xsl:attribute name="resetValue" select="nxp:toHex(.)"/>
  </xsl:template>

</xsl:stylesheet>
