package com.ralvelor.mcuxpresso.core.models;

/**
 * One register of the register views: its name, its address and the number of bytes that it
 * covers. Fields are set only by the constructors.
 */
public class CoreRegisterEntry {
  
  /**
   * A whole 32-bit register covers four bytes.
   */
  private static final int DEFAULT_COUNT = 4;
  
  private String name;
  private String address;
  private int count;
  private String description;
  
  /**
   * Initializes a whole 4-byte register
   * 
   * @param name
   * @param address
   * @param description
   */
  public CoreRegisterEntry(String name, String address, String description) {
    this(name, address, DEFAULT_COUNT, description);
  }
  
  /**
   * Initializes a register that covers count bytes from address
   * 
   * @param name
   * @param address
   * @param count
   * @param description
   */
  public CoreRegisterEntry(String name, String address, int count, String description) {
    this.name = name;
    this.address = address;
    this.count = count;
    this.description = description;
  }
  
  /**
   * @return Name of the register
   */
  public String getName() {
    return name;
  }
  
  /**
   * @return Address of the register, as the core model gives it
   */
  public String getAddress() {
    return address;
  }
  
  /**
   * @return Number of bytes that the register covers
   */
  public int getCount() {
    return count;
  }
  
  /**
   * @return Description of the register
   */
  public String getDescription() {
    return description;
  }
  
}
