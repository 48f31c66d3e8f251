package obdavia.luxembourgfmworld;

/**
 * One language of the language list: its name (key) and its station count (value).
 */
public class LanguageEntry {
	/**
	 * Both fields are text; value holds the station count as a string, for example "2".
	 */
	public String key,value;
	public LanguageEntry(String key , String value){
		this.key = key;
		this.value = value;
	}
}
