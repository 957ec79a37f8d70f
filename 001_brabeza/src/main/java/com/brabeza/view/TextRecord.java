/*
 * A holder for five text fields (name, version, path, description and owner) with a getter and
 * setter for each. toString joins them into one string, each behind a label taken from the static
 * string table.
 */
package com.brabeza.view;

public class TextRecord {

   private String name;
   private String version;
   private String path;
   private String description;
   private String owner;
   
   private static final String[] strings;
   
   public String getName() {
      return name;
   }
   
   public void setName(String name) {
      this.name = name;
   }
   
   public String getVersion() {
      return version;
   }
   
   public void setVersion(String version) {
      this.version = version;
   }
   
   public String getPath() {
      return path;
   }
   
   public void setPath(String path) {
      this.path = path;
   }
   
   public String getDescription() {
      return description;
   }
   
   public void setDescription(String description) {
      this.description = description;
   }

   public String getOwner() {
      return owner;
   }

   public void setOwner(String owner) {
      this.owner = owner;
   }

   /**
    * Fields are written as name, version, path, description and owner, labelled by strings 3, 0,
    * 2, 1 and 4. A null field shows as "null" through string concatenation.
    */
   @Override
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append(strings[3] + name);
      buf.append(strings[0] + version);
      buf.append(strings[2] + path);
      buf.append(strings[1] + description);
      buf.append(strings[4] + owner);
      return buf.toString();
   }
   
   // Decodes the string table.
   static {
   	String[] decoded = new String[5];
   	String[] out = decoded;
   	int idx = 0;
   	String src = "";
   	int state = -1;
   	strLoop:
   	while (true) {
   		String str = fromXorChars(src.toCharArray());
   		switch (state) {
   			case 0:
   				out[idx] = str;
   				out = decoded;
   				idx = 2;
   				src = "";
   				state = 1;
   				continue strLoop;
   			case 1:
   				out[idx] = str;
   				out = decoded;
   				idx = 3;
   				src = "";
   				state = 2;
   				continue strLoop;
   			case 2:
   				out[idx] = str;
   				out = decoded;
   				idx = 4;
   				src = "";
   				state = 3;
   				continue strLoop;
   			case 3:
   				out[idx] = str;
   				strings = decoded;
   				break strLoop;
   			default:
   				out[idx] = str;
   				out = decoded;
   				idx = 1;
   				src = "";
   				state = 0;
   				continue strLoop;
   		}
   	}
   }

	/**
	 * XORs each char in place with a key cycling over five values by position mod 5 (61 at
	 * positions 0 and 5, 110 at 1, and so on), then returns the interned result.
	 */
	private static String fromXorChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 27;
					break;
				default:
					key = 77;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars).intern();
	}
   
}
