package com.ralvelor.mcuxpresso.core.models;

/**
 * One group of registers of the register views. The id is one of the GROUP_ ids of ICortexModel.
 * Fields are set only by the constructor.
 */
public class CoreRegistersGroupEntry {
  
  private int id;
  private String name;
  private String description;
  
  /**
   * Initializes register group
   * 
   * @param id
   * @param name
   * @param description
   */
  public CoreRegistersGroupEntry(int id, String name, String description) {
    this.id = id;
    this.name = name;
    this.description = description;
  }
  
  /**
   * @return Id of the group
   */
  public int getId() {
    return id;
  }
  
  /**
   * @return Name of the group
   */
  public String getName() {
    return name;
  }
  
  /**
   * @return Description of the group
   */
  public String getDescription() {
    return description;
  }
  
}
