/**
 * Parallel name and value arrays, each grown by one per add; getObj scans linearly and returns the
 * first match or null.
 */
class StringPair {
	String[] s;
	Object[] so;
	
	public StringPair() {
		s = new String[0];
		// The first add replaces this with an Object array, so values of any type can be stored.
		so = new String[0];
	}
	
	public void add(String st, Object o) {
		String[] stt = new String[s.length + 1];
		Object[] obj = new Object[s.length + 1];
		for (int i = 0; i < s.length; i++) {
			stt[i] = s[i];
			obj[i] = so[i];
		}
		stt[s.length] = st;
		obj[s.length] = o;
		s = stt;
		so = obj;
	}
	
	public Object getObj(String def) {
		for (int i = 0; i < s.length; i++) {
			if (def.equals(s[i])) return so[i];
		}
		return null;
	}
}
