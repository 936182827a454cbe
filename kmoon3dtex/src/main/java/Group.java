/**
 * Keeps two singly linked chains, one of Polygon and one of Kugel objects, each with head and tail
 * fields so that add appends in constant time by linking onto the tail's next. remove walks a
 * chain comparing by identity and unlinks a match. It moves the head or tail when the match sits
 * there, and clears both fields when the match was the only node. transform, rotLeft and rotUp
 * pass their arguments to every polygon and then every Kugel, and the next field lets Engine chain
 * groups together.
 */
class Group
{
  Polygon start, end;

  Kugel startb, endb;

  Group next;

  public Group()
  {
  }

  public void add(Polygon x)
  {
    if (start == null)
    {
      start = x;
      end = x;
    }
    else
    {
      end.next = x;
      end = end.next;
    }
  }

  public void remove(Polygon x)
  {
    Polygon po = start;
    Polygon prev = null;
    Polygon next;

    while (po != null)
    {
      next = po.next;

      boolean del = true;

      if (po == x)
      {
        if (prev == null)
        {
          // A head match that is also the tail means a one-node chain, so both ends are cleared.
          if (end == start)
          {
            end = null;
            start = null;
          }
          else
          {
            start = start.next;
          }
        }
        else
        {
          prev.next = po.next;
          if (end == po) end = prev;

          // Leaving del false keeps prev on the node before the removed one, so the following node
          // is linked to a live predecessor.
          del = false;
        }

      }

      if (del)
      {
        prev = po;
      }

      po = next;
    }
  }

  public void add(Kugel x)
  {
    if (startb == null)
    {
      startb = x;
      endb = x;
    }
    else
    {
      endb.next = x;
      endb = endb.next;
    }
  }

  public void remove(Kugel x)
  {
    Kugel go = startb;
    Kugel prev = null;
    Kugel next;

    while (go != null)
    {
      next = go.next;

      boolean del = true;

      if (go == x)
      {

        if (prev == null)
        {
          if (endb == startb)
          {
            endb = null;
            startb = null;
          }
          else
          {
            startb = startb.next;
          }
        }
        else
        {
          prev.next = go.next;
          if (endb == go) endb = prev;

          del = false;
        }
      }

      if (del)
      {
        prev = go;
      }

      go = next;
    }
  }

  public void transform(float rx, float ry, float rz)
  {
    Polygon poly = start;

    while (poly != null)
    {
      poly.transform(rx, ry, rz);

      poly = poly.next;
    }
    
    Kugel kug = startb;

    while (kug != null)
    {
      kug.transform(rx, ry, rz);

      kug = kug.next;
    }
  }

  public void rotLeft(float angle)
  {
    Polygon poly = start;

    while (poly != null)
    {
      poly.rotLeft(angle);

      poly = poly.next;
    }
    
    Kugel kug = startb;

    while (kug != null)
    {
      kug.rotLeft(angle);

      kug = kug.next;
    }
  }

  public void rotUp(float angle)
  {
    Polygon poly = start;

    while (poly != null)
    {
      poly.rotUp(angle);

      poly = poly.next;
    }
    
    Kugel kug = startb;

    while (kug != null)
    {
      kug.rotUp(angle);

      kug = kug.next;
    }
  }
}
