/**
 * Returns true for any integer except 3, 4, 8 and 9.
 */
class Calc extends Object
{static public boolean calc(int k)
{return k!=3 && k!=4 && k!=8 && k!=9;}
}
