/**
 * Growing set of strings in insertion order; add ignores a string already present, otherwise
 * copies into an array one longer.
 */
class StringHolder {
	String[] s = new String[0];

	public boolean contained(String s2) {
		boolean b = false;
		for (int i = 0, l = s.length; i < l; i++)
			if (s2.equals(s[i])) {
				b = true;
				break;
			}
		return b;
	}

	public void add(String u) {
		if (contained(u))
			return;
		String[] s1 = new String[s.length + 1];
		int i, l;
		for (i = 0, l = s.length; i < l; i++)
			s1[i] = s[i];
		s1[i] = u;
		s = s1;
	}
}
