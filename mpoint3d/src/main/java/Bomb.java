/**
 * A bomb of Mpoint3D, which only declares an array of them and places none.
 */
class Bomb {
}
