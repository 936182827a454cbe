/**
 * Keeps name-to-object pairs in two parallel arrays that share indexes. add ignores a name already
 * present, keeping its first object, and otherwise copies both arrays into ones a slot longer.
 * getObj returns the object paired with the first equal name, or null when none matches; a null
 * argument throws, since equals is called on it.
 */
class StringPair {
        String[] s = new String[0];
        Object[] o = new Object[0];

        public boolean contained(String s2) {
                boolean b = false;
                int i, l;
                for (i = 0, l = s.length; i < l; i++)
                        if (s2.equals(s[i])) {
                                b = true;
                                break;
                        }
                return b;
        }

       public void add(String u, Object oo) {
                if (contained(u))
                        return;
                String[] s1 = new String[s.length + 1];
                Object[] o2 = new Object[s.length + 1];
                int i, l;
                for (i = 0, l = s.length; i < l; i++) {
                        s1[i] = s[i];
                        o2[i] = o[i];
                }
                s1[i] = u;
                o2[i] = oo;

                s = s1;
                o = o2;
        }

       public Object getObj(String u) {
                int i, l;
                for (i = 0, l = s.length; i < l; i++) {
                        if (u.equals(s[i]))
                                return (o[i]);
                }
                return (null);
        }
}
