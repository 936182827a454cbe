/**
 * Growable list of strings, copied into a one-longer array on each add; duplicates are kept.
 */
class StringHolder {
	String[] s;
	
	public StringHolder() {
		s = new String[0];
	}
	
	public void add(String st) {
		String[] stt = new String[s.length + 1];
		for (int i = 0; i < s.length; i++) stt[i] = s[i];
		stt[s.length] = st;
		s = stt;
	}
}
