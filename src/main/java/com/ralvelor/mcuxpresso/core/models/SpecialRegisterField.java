package com.ralvelor.mcuxpresso.core.models;

/**
 * One bit field of a special register. It covers bits offset to offset+width-1, so offset 22 with
 * width 2 means bits 22 and 23. Fields are set only by the constructor.
 */
public class SpecialRegisterField {
  
  private int offset;
  private String name;
  private String description;
  private int width;
  private boolean isWritable;
  private SpecialRegisterFieldEnum[] enums;
  
  /**
   * Initializes register field
   * 
   * @param name
   * @param description
   * @param offset
   * @param width
   * @param isWritable
   * @param enums
   */
  public SpecialRegisterField(String name, String description, int offset, int width, boolean isWritable, SpecialRegisterFieldEnum[] enums) {
    this.name = name;
    this.description = description;
    this.width = width;
    this.isWritable = isWritable;
    this.offset = offset;
    // The array is stored as passed, not copied. Null means the field has no named values.
    this.enums = enums;
  }
  
  /**
   * @return Possible values of bit field. If no enum, null is returned.
   */
  public SpecialRegisterFieldEnum[] getEnums() {
    return enums;
  }
  
  /**
   * @return offset of field from zero bit
   */
  public int getOffset() {
    return offset;
  }
  
  /**
   * @return Width of the field
   */
  public int getWidth() {
    return width;
  }
  
  /**
   * @return Name of the field
   */
  public String getName() {
    return name;
  }

  /**
   * @return Description of the field
   */
  public String getDescription() {
    return description;
  }
  
  /**
   * @return true if field is writable, false otherwise
   */
  public boolean isWritable() {
    return isWritable;
  }
  
}
