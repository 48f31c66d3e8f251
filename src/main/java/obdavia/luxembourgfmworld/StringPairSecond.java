package obdavia.luxembourgfmworld;

/**
 * A second plain key/value pair of strings with the same shape.
 */
public class StringPairSecond {
	public String key,value;
	public StringPairSecond(String key , String value){
		this.key = key;
		this.value = value;
	}
}
