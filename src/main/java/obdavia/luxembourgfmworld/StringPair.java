/*
 * Mutable pair of two strings held in public fields, with equality and hashing inherited from
 * Object.
 */
package obdavia.luxembourgfmworld;

public class StringPair {
	public String key,value;
	public StringPair(String key , String value){

		this.key = key;
		this.value = value;
	}
}
