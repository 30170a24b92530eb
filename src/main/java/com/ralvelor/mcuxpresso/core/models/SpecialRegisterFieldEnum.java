package com.ralvelor.mcuxpresso.core.models;

/**
 * One named value of a bit field. The value is the raw field value as a decimal string. Fields are
 * set only by the constructor.
 */
public class SpecialRegisterFieldEnum {
  
  private String name;
  private String value;
  
  /**
   * Initializes field value
   * 
   * @param name
   * @param value
   */
  public SpecialRegisterFieldEnum(String name, String value) {
    this.name = name;
    this.value = value;
  }
  
  /**
   * @return Name of the value
   */
  public String getName() {
    return name;
  }
  
  /**
   * @return Raw field value as a decimal string
   */
  public String getValue() {
    return value;
  }
  
}
