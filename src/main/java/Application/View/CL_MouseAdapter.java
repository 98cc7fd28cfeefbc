/*
 * Turns mouse presses, drags and releases into edits of a square grid of colour cells held by the
 * controller's canvas, and into actions on a palette strip to its right. Pixel positions map to
 * cells by dividing by 576/getIcon(). The grid covers pixels 1 to 575 on both axes, and the
 * palette is the band with x between 580 and 644. mousePressed sends each press through an ordered
 * chain of button, position and mode tests, each ending in return, so the first match wins; the
 * shape and copy tools keep their press point in fields for mouseDragged and mouseReleased.
 * Sixteen flags carry a two-press colour pick from a palette slot to a grid cell.
 */
package Application.View;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.event.MouseInputAdapter;

/**
 * Implementing CL_Constants lets the mode codes (CURSOR, LINE, CIRCLE, FILLEDCIRCLE, RECTANGLE,
 * FILLEDRECTANGLE, COPY, PASTE) be used unqualified. Every handler reaches the grid through
 * m_controller.getCanvas() and never keeps the canvas itself, so it acts on whatever canvas the
 * controller returns when the event arrives.
 */
public class CL_MouseAdapter extends MouseInputAdapter implements CL_Constants
{
  /**
   * Set once by the constructor and dereferenced on every event, so it must not be null; it is
   * also the parent component of the colour dialogs.
   */
  private CL_Controller m_controller = null;
  
  /**
   * Last dialog result for each of the sixteen right-press chooser slots. Each starts white, is
   * passed back as the dialog's initial colour, and is pushed to the canvas through the matching
   * setColorChooserN only when it is non-null.
   */
  private Color m_colorChooser1 = Color.WHITE;
  private Color m_colorChooser2 = Color.WHITE;
  private Color m_colorChooser3 = Color.WHITE;
  private Color m_colorChooser4 = Color.WHITE;
  private Color m_colorChooser5 = Color.WHITE;
  private Color m_colorChooser6 = Color.WHITE;
  private Color m_colorChooser7 = Color.WHITE;
  private Color m_colorChooser8 = Color.WHITE;
  private Color m_colorChooser9 = Color.WHITE;
  private Color m_colorChooser10 = Color.WHITE;
  private Color m_colorChooser11 = Color.WHITE;
  private Color m_colorChooser12 = Color.WHITE;
  private Color m_colorChooser13 = Color.WHITE;
  private Color m_colorChooser14 = Color.WHITE;
  private Color m_colorChooser15 = Color.WHITE;
  private Color m_colorChooser16 = Color.WHITE;
  
  /**
   * Colour last read from a grid cell for each of the sixteen pick slots in the lower palette
   * block. Only the left-press branches that consume an armed flag write it, and each then mirrors
   * it to the canvas with setColorFromIconN.
   */
  private Color m_colorFromIcon1 = Color.WHITE;
  private Color m_colorFromIcon2 = Color.WHITE;
  private Color m_colorFromIcon3 = Color.WHITE;
  private Color m_colorFromIcon4 = Color.WHITE;
  private Color m_colorFromIcon5 = Color.WHITE;
  private Color m_colorFromIcon6 = Color.WHITE;
  private Color m_colorFromIcon7 = Color.WHITE;
  private Color m_colorFromIcon8 = Color.WHITE;
  private Color m_colorFromIcon9 = Color.WHITE;
  private Color m_colorFromIcon10 = Color.WHITE;
  private Color m_colorFromIcon11 = Color.WHITE;
  private Color m_colorFromIcon12 = Color.WHITE;
  private Color m_colorFromIcon13 = Color.WHITE;
  private Color m_colorFromIcon14 = Color.WHITE;
  private Color m_colorFromIcon15 = Color.WHITE;
  private Color m_colorFromIcon16 = Color.WHITE;
  
  /**
   * Armed flags for the two-press pick: a right press on pick slot N sets flag N and a crosshair
   * cursor, and the next left press on the grid reads that cell into m_colorFromIconN. At most one
   * flag is true at a time, because each setter first runs resetCatch, which clears all sixteen.
   */
  private boolean m_bCatch1 = false;
  private boolean m_bCatch2 = false;
  private boolean m_bCatch3 = false;
  private boolean m_bCatch4 = false;
  private boolean m_bCatch5 = false;
  private boolean m_bCatch6 = false;
  private boolean m_bCatch7 = false;
  private boolean m_bCatch8 = false;
  private boolean m_bCatch9 = false;
  private boolean m_bCatch10 = false;
  private boolean m_bCatch11 = false;
  private boolean m_bCatch12 = false;
  private boolean m_bCatch13 = false;
  private boolean m_bCatch14 = false;
  private boolean m_bCatch15 = false;
  private boolean m_bCatch16 = false;
  
  /**
   * setMode changes the current tool from outside, and mouseReleased switches COPY to PASTE by
   * itself when a selecting drag ends.
   */
  private int mode = CURSOR; //Mode par défaut
  /**
   * Press position in pixels, not cells, shared by the LINE, CIRCLE, FILLEDCIRCLE, RECTANGLE and
   * FILLEDRECTANGLE tools. Every drag redraws the shape from this point, and every left release
   * sets it back to 0.
   */
  private int m_iStartX = 0;
  private int m_iStartY = 0;
  
  /**
   * Selection corners in pixels. The start comes from the press in COPY mode and the end from the
   * release, and both go unchanged to the canvas copy method.
   */
  private int m_iStartCopyX = 0;
  private int m_iStartCopyY = 0;
  private int m_iEndCopyX = 0;
  private int m_iEndCopyY = 0;
  /**
   * Paste anchor in pixels. The press in PASTE mode sets it, but the release overwrites it, so the
   * block lands where the button is let go.
   */
  private int m_iStartPasteX = 0;
  private int m_iStartPasteY = 0;
  
  /**
   * Block of cell colours returned by the canvas copy call. It stays null until a copy returns a
   * non-null block, and while it is null a PASTE release only repaints. Each later copy replaces
   * it, null results included.
   */
  private Color[][] m_colorsTemp = null;
  
  public CL_MouseAdapter(CL_Controller _controller)
  {
    m_controller = _controller;
  }
  
  /**
   * Changing the tool clears neither the pick flags nor the stored press points; most press
   * branches run resetCatch before they act.
   */
  public void setMode(int _iMode)
  {
    mode = _iMode;
  }
  
  public int getMode()
  {
    return mode;
  }
  
  /**
   * Does nothing; presses and releases are already handled by mousePressed and mouseReleased,
   * which Swing delivers before mouseClicked.
   */
  @Override
  public void mouseClicked(MouseEvent e)
  {   
  }
  
  /**
   * Does nothing, so hovering never changes the grid; cells change during movement only with a
   * button held, through mouseDragged.
   */
  @Override
  public void mouseMoved(MouseEvent e)
  {
  }

  /**
   * The order of the tests sets their priority: getPrevious or getNext selection, Shift+right
   * capture, right-press palette slots, consuming an armed pick, freehand painting, palette colour
   * choice, right-press cancel, then starting a shape, copy or paste. A press matching none, such
   * as a left press in the 5-pixel gaps between palette blocks, changes nothing.
   */
  @Override
  public void mousePressed(MouseEvent e)
  {
    // Coordinates are relative to this component. With getIcon() 32 each cell is 576/32 = 18
    // pixels, so pixel 100 falls in cell 100/18 = 5.
    int iX = e.getX();
    int iY = e.getY();
    
    // Bouton gauche --------------------------------
    if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0
      &&!m_bCatch1
      &&!m_bCatch2
      &&!m_bCatch3
      &&!m_bCatch4
      &&!m_bCatch5
      &&!m_bCatch6
      &&!m_bCatch7
      &&!m_bCatch8
      &&!m_bCatch9
      &&!m_bCatch10
      &&!m_bCatch11
      &&!m_bCatch12
      &&!m_bCatch13
      &&!m_bCatch14
      &&!m_bCatch15
      &&!m_bCatch16)
    {
      // This block is reached only by a left press while no pick is armed. When getPrevious() is
      // true, a press on the grid hands the colour of the cell under the pointer to previousEnd
      // and stops before any tool sees it; a press elsewhere falls through to the later tests.
      if(m_controller.getCanvas().getPrevious()) // Mode preview enable
      {
        // The bounds are strict, so pixel 0 and pixel 576 are outside the grid. The cell index is
        // pixel / (576 / getIcon()); for example, x 300 with getIcon() 16 gives 300 / 36 = 8.
        if(iX>0&&iX<576&&iY>0&&iY<576)
        {
          m_controller.getCanvas().previousEnd(m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())]);
          return;
        }
      }  
      else // Preview disable
      {
        // Reached only when getPrevious() is false. With getNext() true, either a grid cell or a
        // palette pixel can supply the colour passed to nextEnd.
        if(m_controller.getCanvas().getNext()) // mode next allowed
        {
          if(iX>0&&iX<576&&iY>0&&iY<576)
          {
            // The grid cell is read from getColors() by cell index, the same way the pick branches
            // below read it.
            m_controller.getCanvas().nextEnd(m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())]);
            return;
          }
          else if(iX>580&&iX<644&&(iY>0&&iY<325||iY>330&&iY<490))
          {
            // The canvas getColor(x, y) takes raw pixels here. The single 0 to 325 band also
            // covers the 160 to 165 gap that the later palette tests exclude.
            m_controller.getCanvas().nextEnd(m_controller.getCanvas().getColor(iX,iY));
            return;
          }
        }
      }
    }
    
    // A Shift+right press on any of the three palette blocks (y 0 to 160, 165 to 325, 330 to 490,
    // gaps excluded) selects the colour at that pixel, applies colorBackground and counts the
    // change with incCancel. It is tested before the plain right-press slot handlers, so with
    // Shift held a slot never opens the dialog or arms a pick.
    if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0&&iX>580&&iX<644&&(iY>0&&iY<160||iY>165&&iY<325||iY>330&&iY<490)
      &&e.isShiftDown()) // Capture de couleur
    {
      // Ends any pending pick and restores the default cursor before acting, as nearly every
      // branch below does, so an armed slot does not outlive another action.
      resetCatch();
      m_controller.getCanvas().setColor(iX,iY);
      m_controller.getCanvas().colorBackground();
      m_controller.getCanvas().incCancel();
      m_controller.getCanvas().repaint();
      
      // Every branch that alters the grid or the palette calls setEsquisseChanged(true) in the
      // same way.
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // Bouton droit ---------------------------------
    if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0)
    {
      // The sixteen chooser slots lie between y 165 and 325 in two columns: x 580 to 612 for odd
      // slots and 612 to 644 for even slots, in rows 20 pixels high, so slot N is in row (N - 1) /
      // 2. For example, y 230 with x 620 is row 3, slot 8. A pixel exactly on a column or row
      // border matches no slot.
      if(iX>580&&iX<612&&iY>165&&iY<185)
      {
        resetCatch();
        // Modal dialog over the controller, titled with translation 67 in the current language and
        // seeded with the slot's previous colour. It returns null when the user cancels.
        m_colorChooser1 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser1);
        
        // A null result leaves the canvas palette as it was, but the branch still returns, so the
        // press is consumed either way.
        if(m_colorChooser1!=null)
        {
          m_controller.getCanvas().setColorChooser1(m_colorChooser1);
          m_controller.getCanvas().repaint();
          
          // Signale une modification du coloriage lors d'un changement de palette de couleur
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>165&&iY<185)
      {
        resetCatch();
        // Slot 2 is the right column of the first row (x 612 to 644, y 165 to 185), with its own
        // stored colour and canvas setter.
        m_colorChooser2 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser2);
        
        if(m_colorChooser2!=null)
        {
          m_controller.getCanvas().setColorChooser2(m_colorChooser2);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>185&&iY<205)
      {
        resetCatch();
        // Slot 3 starts the second row, y 185 to 205.
        m_colorChooser3 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser3);
        
        if(m_colorChooser3!=null)
        {
          m_controller.getCanvas().setColorChooser3(m_colorChooser3);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>185&&iY<205)
      {
        resetCatch();
        m_colorChooser4 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser4);
        
        if(m_colorChooser4!=null)
        {
          m_controller.getCanvas().setColorChooser4(m_colorChooser4);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>205&&iY<225)
      {
        resetCatch();
        // Slot 5 is the left column of the third row, y 205 to 225.
        m_colorChooser5 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser5);
        
        if(m_colorChooser5!=null)
        {
          m_controller.getCanvas().setColorChooser5(m_colorChooser5);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>205&&iY<225)
      {
        resetCatch();
        m_colorChooser6 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser6);
        
        if(m_colorChooser6!=null)
        {
          m_controller.getCanvas().setColorChooser6(m_colorChooser6);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>225&&iY<245)
      {
        resetCatch();
        m_colorChooser7 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser7);
        
        if(m_colorChooser7!=null)
        {
          m_controller.getCanvas().setColorChooser7(m_colorChooser7);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>225&&iY<245)
      {
        resetCatch();
        m_colorChooser8 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser8);
        
        if(m_colorChooser8!=null)
        {
          m_controller.getCanvas().setColorChooser8(m_colorChooser8);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>245&&iY<265)
      {
        resetCatch();
        // Slot 9 is the left column of the fifth row, y 245 to 265.
        m_colorChooser9 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser9);
        
        if(m_colorChooser9!=null)
        {
          m_controller.getCanvas().setColorChooser9(m_colorChooser9);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>245&&iY<265)
      {
        resetCatch();
        m_colorChooser10 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser10);
        
        if(m_colorChooser10!=null)
        {
          m_controller.getCanvas().setColorChooser10(m_colorChooser10);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>265&&iY<285)
      {
        resetCatch();
        m_colorChooser11 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser11);
        
        if(m_colorChooser11!=null)
        {
          m_controller.getCanvas().setColorChooser11(m_colorChooser11);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>265&&iY<285)
      {
        resetCatch();
        m_colorChooser12 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser12);
        
        if(m_colorChooser12!=null)
        {
          m_controller.getCanvas().setColorChooser12(m_colorChooser12);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>285&&iY<305)
      {
        resetCatch();
        m_colorChooser13 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser13);
        
        if(m_colorChooser13!=null)
        {
          m_controller.getCanvas().setColorChooser13(m_colorChooser13);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>285&&iY<305)
      {
        resetCatch();
        m_colorChooser14 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser14);
        
        if(m_colorChooser14!=null)
        {
          m_controller.getCanvas().setColorChooser14(m_colorChooser14);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>305&&iY<325)
      {
        resetCatch();
        // Slot 15 is the left column of the last row, y 305 to 325.
        m_colorChooser15 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser15);
        
        if(m_colorChooser15!=null)
        {
          m_controller.getCanvas().setColorChooser15(m_colorChooser15);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>612&&iX<644&&iY>305&&iY<325)
      {
        resetCatch();
        // The last chooser slot ends at y 325; the pick slots below start after a 5-pixel gap, at
        // y 330.
        m_colorChooser16 = JColorChooser.showDialog(m_controller, CL_Translations.translateByID(67, CL_Application.m_sLang),m_colorChooser16);
      
        if(m_colorChooser16!=null)
        {
          m_controller.getCanvas().setColorChooser16(m_colorChooser16);
          m_controller.getCanvas().repaint();
          
          m_controller.setEsquisseChanged(true);
        }
        
        return;
      }
      else if(iX>580&&iX<612&&iY>330&&iY<350&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        // Pick slot 1 is x 580 to 612, y 330 to 350. It can be armed only while no other flag is
        // set, but re-arming the same slot is allowed. resetCatch clears every flag, then flag 1
        // alone is set, and the crosshair stays until the pick is used or dropped.
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        // If a different slot is already armed, this press matches no later branch either, because
        // the remaining right-button test needs the grid; the press is ignored and the other slot
        // stays armed.
        m_bCatch1 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>330&&iY<350&&!m_bCatch1&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        // The pick slots follow the same two-column, 20-pixel-row layout as the chooser slots,
        // starting at y 330; slot 2 is the right column of the first row.
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch2 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>350&&iY<370&&!m_bCatch1&&!m_bCatch2&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        // Slot 3 is the left column of the second row, y 350 to 370.
        m_bCatch3 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>350&&iY<370&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch4 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>370&&iY<390&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch5 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>370&&iY<390&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch6 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>390&&iY<410&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch7 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>390&&iY<410&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch8 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>410&&iY<430&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        // Slot 9 is the left column of the fifth row, y 410 to 430.
        m_bCatch9 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>410&&iY<430&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch10 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>430&&iY<450&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch11 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>430&&iY<450&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch12 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>450&&iY<470&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch14&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch13 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>450&&iY<470&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch15&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch14 = true;
        
        return;
      }
      else if(iX>580&&iX<612&&iY>470&&iY<490&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch16)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        m_bCatch15 = true;
        
        return;
      }
      else if(iX>612&&iX<644&&iY>470&&iY<490&&!m_bCatch1&&!m_bCatch2&&!m_bCatch3&&!m_bCatch4&&!m_bCatch5&&!m_bCatch6&&!m_bCatch7&&!m_bCatch8&&!m_bCatch9&&!m_bCatch10&&!m_bCatch11&&!m_bCatch12&&!m_bCatch13&&!m_bCatch14&&!m_bCatch15)
      {
        resetCatch();
        m_controller.getCanvas().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        // Slot 16 is bottom right, y 470 to 490; a right press lower in the palette does nothing.
        m_bCatch16 = true;
        
        return;
      }
    }
    
    // Bouton gauche --------------------------------
    if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // A left press on the grid while slot 1 is armed stores the cell under the pointer as slot
      // 1's colour. resetCatch clears the flag first, so the pick lasts for one press. This block
      // comes before the CURSOR and shape tests, so an armed pick takes over the press in every
      // tool.
      if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch1)
      {
        resetCatch();
        // With getIcon() 24 the cell size is 24 pixels, so a press at (250, 100) reads
        // getColors()[10][4].
        m_colorFromIcon1 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon1(m_colorFromIcon1);
        m_controller.getCanvas().repaint();
        // Repeats the cursor reset after repaint; resetCatch has already restored the default
        // cursor.
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch2)
      {
        resetCatch();
        // Same read as slot 1; only the flag, the field and the canvas setter change from slot to
        // slot.
        m_colorFromIcon2 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon2(m_colorFromIcon2);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch3)
      {
        resetCatch();
        m_colorFromIcon3 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon3(m_colorFromIcon3);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch4)
      {
        resetCatch();
        m_colorFromIcon4 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon4(m_colorFromIcon4);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch5)
      {
        resetCatch();
        m_colorFromIcon5 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon5(m_colorFromIcon5);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch6)
      {
        resetCatch();
        m_colorFromIcon6 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon6(m_colorFromIcon6);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch7)
      {
        resetCatch();
        m_colorFromIcon7 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon7(m_colorFromIcon7);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch8)
      {
        resetCatch();
        m_colorFromIcon8 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon8(m_colorFromIcon8);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch9)
      {
        resetCatch();
        m_colorFromIcon9 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon9(m_colorFromIcon9);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch10)
      {
        resetCatch();
        m_colorFromIcon10 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon10(m_colorFromIcon10);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch11)
      {
        resetCatch();
        m_colorFromIcon11 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon11(m_colorFromIcon11);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch12)
      {
        resetCatch();
        m_colorFromIcon12 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon12(m_colorFromIcon12);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch13)
      {
        resetCatch();
        m_colorFromIcon13 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon13(m_colorFromIcon13);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch14)
      {
        resetCatch();
        m_colorFromIcon14 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon14(m_colorFromIcon14);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch15)
      {
        resetCatch();
        m_colorFromIcon15 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon15(m_colorFromIcon15);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
      else if(iX>0&&iX<576&&iY>0&&iY<576&&m_bCatch16)
      {
        resetCatch();
        // A left press outside the grid skips all sixteen branches with the flag still set. If the
        // press is on the palette, the colour selection below then runs resetCatch and drops the
        // pick.
        m_colorFromIcon16 = m_controller.getCanvas().getColors()[iX/(576/m_controller.getCanvas().getIcon())][iY/(576/m_controller.getCanvas().getIcon())];
        m_controller.getCanvas().setColorFromIcon16(m_colorFromIcon16);
        m_controller.getCanvas().repaint();
        m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
        
        m_controller.setEsquisseChanged(true);
        
        return;
      }
    }
    
    // In CURSOR mode a left press on the grid colours one cell through the local setColor, which
    // also counts the change. The shape, copy and paste tests further down require other modes, so
    // they never compete with this one.
    if(mode==CURSOR&&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      if(iX>0&&iX<576&&iY>0&&iY<576)
      {
        resetCatch();
        // The local setColor(int, int) converts pixels to a cell, while the canvas setColor(x, y)
        // used on the palette takes raw pixel coordinates.
        setColor(iX,iY);
        m_controller.getCanvas().repaint();
        
        m_controller.setEsquisseChanged(true);
        return;
      }
    }
    
    // In any mode, a left press on a palette block selects the drawing colour at that pixel
    // through the canvas. Unlike the Shift+right capture, it makes no incCancel call.
    if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      if(iX>580&&iX<644&&(iY>0&&iY<160||iY>165&&iY<325||iY>330&&iY<490))
      {
        resetCatch();
        m_controller.getCanvas().setColor(iX,iY); // Change couleur
        m_controller.getCanvas().repaint();
        
        m_controller.setEsquisseChanged(true);
        return;
      }
    }
    
    // In any mode, a right press on the grid calls decCancels, the counterpart of the incCancel
    // calls made for painted cells, captures and released shapes. It also drops an armed pick
    // through resetCatch.
    if((e.getModifiers() & InputEvent.BUTTON3_MASK)!=0
       &&iX>0&&iX<576&&iY>0&&iY<576)
    {
      // Annuler la dernière couleur positionnée
      resetCatch();
      m_controller.getCanvas().decCancels();
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // LINE, CIRCLE, FILLEDCIRCLE, RECTANGLE and FILLEDRECTANGLE presses all store the press pixel
    // and snapshot the grid with saveState. The snapshot must come before any drag, because each
    // draw method starts with restoreState to clear the previous preview; without it, every
    // intermediate shape would stay on the grid.
    if(mode==LINE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début du dessin de ligne
      resetCatch();
      m_iStartX = iX;
      m_iStartY = iY;
      // One snapshot per press; every drag that follows restores to this same state.
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // The stored point becomes the centre of the ellipse that drawCircle draws.
    if(mode==CIRCLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début dessin cercle
      resetCatch();
      m_iStartX = iX;
      m_iStartY = iY;
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // The stored point becomes the centre column from which drawFilledCircle fills each row.
    if(mode==FILLEDCIRCLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début dessin cercle
      resetCatch();
      m_iStartX = iX;
      m_iStartY = iY;
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // The stored point is one corner of the outline, and the drag point is the opposite corner.
    if(mode==RECTANGLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début dessin rectangle
      resetCatch();
      m_iStartX = iX;
      m_iStartY = iY;
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // Starts like RECTANGLE; during the drag every cell between the two corners is filled.
    if(mode==FILLEDRECTANGLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début dessin rectangle
      resetCatch();
      m_iStartX = iX;
      m_iStartY = iY;
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // The COPY press keeps its start in separate fields and takes a snapshot, so restoreState can
    // remove the magenta outline drawn during the drag, both on each drag and on release before
    // the copy is taken.
    if(mode==COPY
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Début de la sélection à copier
      resetCatch();
      m_iStartCopyX = iX;
      m_iStartCopyY = iY;
      m_controller.getCanvas().saveState();
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
    
    // The PASTE press only records the anchor and takes no snapshot; the paste happens on release,
    // at the release position.
    if(mode==PASTE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Position de collage
      resetCatch();
      m_iStartPasteX = iX;
      m_iStartPasteY = iY;
      
      m_controller.setEsquisseChanged(true);
      
      return;
    }
  }

  /**
   * Called repeatedly while a button is held. The tests below have no returns, but each needs a
   * different mode, so at most one tool acts per event. Positions off the grid are ignored, so the
   * last preview drawn on the grid stays in place.
   */
  @Override
  public void mouseDragged(MouseEvent e)
  {
    int iX = e.getX();
    int iY = e.getY();
    
    // Pas de catch en cours
    if(mode==CURSOR&&!m_controller.getCanvas().getPrevious()
      &&!m_bCatch1
      &&!m_bCatch2
      &&!m_bCatch3
      &&!m_bCatch4
      &&!m_bCatch5
      &&!m_bCatch6
      &&!m_bCatch7
      &&!m_bCatch8
      &&!m_bCatch9
      &&!m_bCatch10
      &&!m_bCatch11
      &&!m_bCatch12
      &&!m_bCatch13
      &&!m_bCatch14
      &&!m_bCatch15
      &&!m_bCatch16
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Freehand strokes run only in CURSOR mode, with getPrevious() false and no pick armed. Each
      // event paints just the cell under the pointer.
      setColor(iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==LINE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // The whole line is redrawn from the press point on each event; drawLine restores the
      // snapshot first, so only the latest line remains.
      drawLine(m_iStartX,m_iStartY,iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==CIRCLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // The ellipse is redrawn from the stored centre for each new drag position.
      drawCircle(m_iStartX,m_iStartY,iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==FILLEDCIRCLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // The filled ellipse is redrawn the same way, over the restored snapshot.
      drawFilledCircle(m_iStartX,m_iStartY,iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==RECTANGLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // The outline is redrawn between the press corner and the current cell.
      drawRectangle(m_iStartX,m_iStartY,iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==FILLEDRECTANGLE
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // The box is refilled on every event, so shrinking the drag also shrinks the filled area.
      drawFilledRectangle(m_iStartX,m_iStartY,iX,iY);
      m_controller.getCanvas().repaint();
      
      m_controller.setEsquisseChanged(true);
    }
    
    if(mode==COPY
      &&iX>0&&iX<576&&iY>0&&iY<576
      &&(e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      // Trace un rectangle sur l'esquisse pour visualiser la copie
      drawRectangleSelection(m_iStartCopyX,m_iStartCopyY,iX,iY);
      m_controller.getCanvas().repaint();
      
      // Called for the selection preview as well, although the magenta outline is removed again on
      // release.
      m_controller.setEsquisseChanged(true);
    }
  }

  /**
   * Finishes left-button gestures only; a right release matches nothing here. Shape tools count
   * the finished shape once with incCancel, because the draw methods write cells through the
   * three-argument canvas setColor, which is never followed by incCancel.
   */
  @Override
  public void mouseReleased(MouseEvent e)
  {
    int iX = e.getX();
    int iY = e.getY();
    
    if((e.getModifiers() & InputEvent.BUTTON1_MASK)!=0)
    {
      if(mode==CURSOR)
      {
        // The freehand cells were already counted one by one in setColor, so this branch only
        // clears the press point.
        m_iStartX = 0;
        m_iStartY = 0;
        
        return;
      }
      
      if(mode==LINE)
      {
        m_iStartX = 0;
        m_iStartY = 0;
        
        // One incCancel for the whole line, however many cells it covers.
        m_controller.getCanvas().incCancel();
        m_controller.getCanvas().repaint();
        
        return;
      }
      
      if(mode==CIRCLE)
      {
        m_iStartX = 0;
        m_iStartY = 0;
        
        // One incCancel for the finished ellipse outline.
        m_controller.getCanvas().incCancel();
        m_controller.getCanvas().repaint();
        
        return;
      }
      
      if(mode==FILLEDCIRCLE)
      {
        m_iStartX = 0;
        m_iStartY = 0;
        
        // One incCancel for the finished filled ellipse.
        m_controller.getCanvas().incCancel();
        m_controller.getCanvas().repaint();
        
        return;
      }
      
      if(mode==RECTANGLE)
      {
        m_iStartX = 0;
        m_iStartY = 0;
        
        // One incCancel for the finished outline.
        m_controller.getCanvas().incCancel();
        m_controller.getCanvas().repaint();
        
        return;
      }
      
      if(mode==FILLEDRECTANGLE)
      {
        m_iStartX = 0;
        m_iStartY = 0;
        
        // One incCancel for the finished filled box.
        m_controller.getCanvas().incCancel();
        m_controller.getCanvas().repaint();
        
        return;
      }
      
      if(mode==COPY)
      {
        // The tool becomes PASTE before the copy result is known, so it switches even when copy
        // returns null.
        mode = PASTE;
        // Removes the magenta outline before copying, so the block holds the grid's own colours
        // and not the outline.
        m_controller.getCanvas().restoreState();
        m_controller.getCanvas().repaint();
        m_iEndCopyX = iX;
        m_iEndCopyY = iY;
        
        // Copie la section de l'esquisse (coloriage)
        m_colorsTemp = m_controller.getCanvas().copy(m_iStartCopyX,m_iStartCopyY,m_iEndCopyX,m_iEndCopyY);
        
        // The corners are passed in pixels in press-then-release order, whatever the drag
        // direction. The status bar switches to its paste pane and enables paste only when a block
        // came back.
        if(m_colorsTemp!=null)
        {
          m_controller.getStatusBar().setTypePane(PASTE);
          m_controller.getStatusBar().setPasteEnabled(true);
        }
        
        // Copy has its own start fields, so this only clears the shape press point.
        m_iStartX = 0;
        m_iStartY = 0;
        
        return;
      }
      
      if(mode==PASTE)
      {
        // The block goes where the button is released, not where it was pressed; a press followed
        // by a drag pastes at the end of the drag.
        m_iStartPasteX = iX;
        m_iStartPasteY = iY;
        
        // Colle la section de l'esquisse (coloriage)
        if(m_colorsTemp!=null)
        {
          // m_colorsTemp is kept until the next copy, so each later release in PASTE mode pastes
          // the same block again.
          m_controller.getCanvas().paste(m_iStartPasteX,m_iStartPasteY,m_colorsTemp);
        }

        m_controller.getCanvas().repaint();
        
        
        return;
      }
    }
  }
  
  /**
   * Draws a line of grid cells in the current colour between two pixel positions, over the
   * restored press snapshot. Vertical lines step along y. Every other direction steps along x by
   * 1/d, where d is the line length in cells, and derives y from the slope. Because d is at least
   * the row span, y moves by at most one row per step, so steep lines stay connected.
   */
  public void drawLine(int _x1, int _y1, int _x2, int _y2)
  {
    // Cell size in pixels, e.g. 576 / 32 = 18.
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;
    // TRAITTYPE is read on every call and must parse as an integer, or parseInt throws
    // NumberFormatException. Any value other than 0, 1 or 2 makes isTrait reject every cell, so
    // nothing is drawn.
    int iTrait = Integer.parseInt(CL_Parameters.get("TRAITTYPE")); // solid, dotted or mixed
    
    // Rolls the grid back to the snapshot taken on press, so each drag replaces the previous
    // preview line instead of adding to it.
    m_controller.getCanvas().restoreState();
    
    // Both ends must map to cells inside the grid; otherwise the restored grid is left unchanged.
    // The callers pass pixels 1 to 575, which always pass when getIcon() divides 576 evenly.
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      // Cas 1 (verticale)
      if(iX1==iX2)
      {
        // Taken for vertical lines and also when both ends share one cell. d then equals the row
        // difference, so each row is sampled about d times. With both ends in one cell d is 0, so
        // 1/d is infinite: the loop paints that one cell, then y becomes infinite and the loop
        // stops.
        int x;
        float y;
        float d = (float)Math.sqrt((iY2-iY1)*(iY2-iY1)+(iX2-iX1)*(iX2-iX1));
        for(y=Math.min(iY1,iY2);y<Math.max(iY1, iY2)+1/d;y+=1/d)
        {
          x=iX1;
          // Pattern position is the larger of the column and row distance from the first end,
          // which counts cells along the line; for a vertical line it is just the row offset.
          if(m_controller.getCanvas().getColors()[x][(int)y]!=m_controller.getCanvas().getColor()&&isTrait(iTrait,Math.max(Math.abs(x-iX1),Math.abs((int)y-iY1))))
          {
            m_controller.getCanvas().setColor(x,(int)y,m_controller.getCanvas().getColor());
          }
        }

        return;
      }
      else if(iX2>=iX1&&iY2>=iY1)
      {
        // Cas 2
        float d = (float)Math.sqrt((iY2-iY1)*(iY2-iY1)+(iX2-iX1)*(iX2-iX1));
        int y;
        // Right-and-down case: x runs from iX1 to just past iX2. y is the first row, plus the
        // truncated slope times x, minus the truncated slope times iX1. From (2,3) to (6,5): d is
        // about 4.47 and the slope is 0.5, so at x = 4.0, y = 2 + 3 - 1 = 4.
        for(float x=iX1;x<=iX2+1/d;x+=1/d)
        {
          // A horizontal line has slope 0 here, so y stays at iY1 and the loop simply walks the
          // row.
          y = ((int)(((float)(iY2-iY1)/(iX2-iX1))*x)+iY1)-((int)(((float)(iY2-iY1)/(iX2-iX1))*iX1));
          
          if(m_controller.getCanvas().getColors()[(int)x][y]!=m_controller.getCanvas().getColor()&&isTrait(iTrait,Math.max(Math.abs((int)x-iX1),Math.abs(y-iY1))))
          {
            m_controller.getCanvas().setColor((int)x,y,m_controller.getCanvas().getColor());
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        // Cas 3
        float d = (float)Math.sqrt((iY2-iY1)*(iY2-iY1)+(iX2-iX1)*(iX2-iX1));
        int y;
        // Left-and-down case: the loop starts at the leftmost end, iX2, and the slope and base row
        // are taken from it. The pattern distance is still measured from the first end (iX1, iY1).
        for(float x=iX2;x<=iX1+1/d;x+=1/d)
        {
          y = ((int)(((float)(iY1-iY2)/(iX1-iX2))*x)+iY2)-((int)(((float)(iY1-iY2)/(iX1-iX2))*iX2));
          
          if(m_controller.getCanvas().getColors()[(int)x][y]!=m_controller.getCanvas().getColor()&&isTrait(iTrait,Math.max(Math.abs((int)x-iX1),Math.abs(y-iY1))))
          {
            m_controller.getCanvas().setColor((int)x,y,m_controller.getCanvas().getColor());
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      {
        // Cas4
        float d = (float)Math.sqrt((iY2-iY1)*(iY2-iY1)+(iX2-iX1)*(iX2-iX1));
        int y;
        // Right-and-up case: same formula as right-and-down, but the slope is negative, so y falls
        // as x grows.
        for(float x=iX1;x<=iX2+1/d;x+=1/d)
        {
          y = ((int)(((float)(iY2-iY1)/(iX2-iX1))*x)+iY1)-((int)(((float)(iY2-iY1)/(iX2-iX1))*iX1));
          
          if(m_controller.getCanvas().getColors()[(int)x][y]!=m_controller.getCanvas().getColor()&&isTrait(iTrait,Math.max(Math.abs((int)x-iX1),Math.abs(y-iY1))))
          {
            m_controller.getCanvas().setColor((int)x,y,m_controller.getCanvas().getColor());
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        // Cas 5
        float d = (float)Math.sqrt((iY2-iY1)*(iY2-iY1)+(iX2-iX1)*(iX2-iX1));
        int y;
        // Left-and-up case: mirrors left-and-down, walking from the leftmost end iX2. Together
        // with the vertical case, the four slope cases cover every direction.
        for(float x=iX2;x<=iX1+1/d;x+=1/d)
        {
          y = ((int)(((float)(iY1-iY2)/(iX1-iX2))*x)+iY2)-((int)(((float)(iY1-iY2)/(iX1-iX2))*iX2));
          
          if(m_controller.getCanvas().getColors()[(int)x][y]!=m_controller.getCanvas().getColor()&&isTrait(iTrait,Math.max(Math.abs((int)x-iX1),Math.abs(y-iY1))))
          {
            m_controller.getCanvas().setColor((int)x,y,m_controller.getCanvas().getColor());
          }
        }
        
        return;
      }
    }
  }
  
  // Line style: 0 solid, 1 dotted, 2 mixed (dash and dot), _k pixels from the start
  private boolean isTrait(int _iTrait, int _k)
  {
    // Style 1 draws cells at even distance, giving one on, one off. Style 2 repeats every 6 cells
    // and skips distances 3 and 5, giving three on, one off, one on, one off. Any other style
    // returns false for every cell.
    return _iTrait==0||(_iTrait==1&&_k%2==0)||(_iTrait==2&&_k%6!=3&&_k%6!=5);
  }
  
  /**
   * Draws an ellipse outline centred on the press cell, with horizontal and vertical radii equal
   * to the column and row distances to the drag cell, so the drag point marks a corner of the
   * bounding box, not a point on the curve. It samples 360 one-degree angles and truncates each
   * point to a cell.
   */
  public void drawCircle(int _x1, int _y1, int _x2, int _y2)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;
    
    // Like every draw method, it restores the press snapshot first so the drag shows only the
    // current ellipse.
    m_controller.getCanvas().restoreState();
    
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      // The four branches differ only in how the radii are made non-negative for each drag
      // direction; the sampling loop that follows is the same in each.
      if(iX2>=iX1&&iY2>=iY1)
      {
        int r1 = (iX2-iX1);
        int r2 = (iY2-iY1);
        
        for(int d=0;d<360;d++)
        {
          // Truncation moves points down to the lower cell index. With centre (10,10) and radii 3
          // and 4, 90 degrees gives (10,14) and 180 degrees gives (7,10).
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          // Points off the grid are dropped, not clamped as in drawFilledCircle, so an ellipse
          // larger than the grid is cut at the border.
          if(x<m_controller.getCanvas().getIcon()
            &&y<m_controller.getCanvas().getIcon()
            &&x>=0&&y>=0)
          {
            // Only cells that do not already hold the current colour are written.
            if(m_controller.getCanvas().getColors()[x][y]!=m_controller.getCanvas().getColor())
            {
              m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor()); 
            }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        // Drag to the left and down: the horizontal radius is iX1 - iX2, and the centre stays at
        // the press cell.
        int r1 = (iX1-iX2);
        int r2 = (iY2-iY1);
        
        for(int d=0;d<360;d++)
        {
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<m_controller.getCanvas().getIcon()
            &&y<m_controller.getCanvas().getIcon()
            &&x>=0&&y>=0)
          {
            if(m_controller.getCanvas().getColors()[x][y]!=m_controller.getCanvas().getColor())
            {
              m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor()); 
            }
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      {
        // Drag to the right and up: the vertical radius is iY1 - iY2.
        int r1 = (iX2-iX1);
        int r2 = (iY1-iY2);
        
        for(int d=0;d<360;d++)
        {
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<m_controller.getCanvas().getIcon()
            &&y<m_controller.getCanvas().getIcon()
            &&x>=0&&y>=0)
          {
            if(m_controller.getCanvas().getColors()[x][y]!=m_controller.getCanvas().getColor())
            {
              m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor()); 
            }
          }
        }
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        // Drag to the left and up: both radii come from the press cell minus the drag cell.
        int r1 = (iX1-iX2);
        int r2 = (iY1-iY2);
        
        for(int d=0;d<360;d++)
        {
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<m_controller.getCanvas().getIcon()
            &&y<m_controller.getCanvas().getIcon()
            &&x>=0&&y>=0)
          {
            if(m_controller.getCanvas().getColors()[x][y]!=m_controller.getCanvas().getColor())
            {
              m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor()); 
            }
          }
        }
        return;
      }
    }
  }
  
  /**
   * Fills an ellipse with the same centre and radii as drawCircle. For each of the 360 sampled
   * boundary points, it paints the run of cells on that point's row between the centre column and
   * the point. Off-grid points are clamped to the nearest edge cell instead of dropped, so an
   * ellipse running past the grid is filled up to the border.
   */
  public void drawFilledCircle(int _x1, int _y1, int _x2, int _y2)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;
    
    m_controller.getCanvas().restoreState();
    
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      if(iX2>=iX1&&iY2>=iY1)
      {
        int r1 = (iX2-iX1);
        int r2 = (iY2-iY1);
        
        for(int d=0;d<360;d++)
        {
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          // After clamping, x and y are within 0 to getIcon() - 1, so the range test that follows
          // always passes.
          if(x<0){x=0;}
          if(x>=m_controller.getCanvas().getIcon())
          {
            x=m_controller.getCanvas().getIcon()-1;
          }
          if(y<0){y=0;}
          if(y>=m_controller.getCanvas().getIcon())
          {
            y=m_controller.getCanvas().getIcon()-1;
          }
          if(x<m_controller.getCanvas().getIcon()
              &&y<m_controller.getCanvas().getIcon()
              &&x>=0&&y>=0)
          {
            // For a given point, only one of the two loops does any work: this one when the point
            // is right of the centre, the next one when it is left. With centre column 10 and x =
            // 13, this loop paints columns 10 to 13 and the next is empty.
            for(int xx=iX1;xx<=x;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }

            // A point on the centre column paints that single cell in both loops; the colour test
            // makes the second write a no-op.
            for(int xx=x;xx<=iX1;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        int r1 = (iX1-iX2);
        int r2 = (iY2-iY1);
        
        for(int d=0;d<360;d++)
        {
          // Same span fill as the first branch; only the computation of the radius magnitudes
          // differs.
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<0){x=0;}
          if(x>=m_controller.getCanvas().getIcon())
          {
            x=m_controller.getCanvas().getIcon()-1;
          }
          if(y<0){y=0;}
          if(y>=m_controller.getCanvas().getIcon())
          {
            y=m_controller.getCanvas().getIcon()-1;
          }
          if(x<m_controller.getCanvas().getIcon()
              &&y<m_controller.getCanvas().getIcon()
              &&x>=0&&y>=0)
          {
            for(int xx=iX1;xx<=x;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }

            for(int xx=x;xx<=iX1;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      {
        int r1 = (iX2-iX1);
        int r2 = (iY1-iY2);
        
        for(int d=0;d<360;d++)
        {
          // Same sampling, clamping and span fill as the other branches.
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<0){x=0;}
          if(x>=m_controller.getCanvas().getIcon())
          {
            x=m_controller.getCanvas().getIcon()-1;
          }
          if(y<0){y=0;}
          if(y>=m_controller.getCanvas().getIcon())
          {
            y=m_controller.getCanvas().getIcon()-1;
          }
          if(x<m_controller.getCanvas().getIcon()
              &&y<m_controller.getCanvas().getIcon()
              &&x>=0&&y>=0)
          {
            for(int xx=iX1;xx<=x;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }

            for(int xx=x;xx<=iX1;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }
          }
        }
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        int r1 = (iX1-iX2);
        int r2 = (iY1-iY2);
        
        for(int d=0;d<360;d++)
        {
          // Same as the other branches, with both radii taken as press minus drag.
          int x = (int)(iX1+r1*Math.cos(d*Math.PI/180));
          int y = (int)(iY1+r2*Math.sin(d*Math.PI/180));
          
          if(x<0){x=0;}
          if(x>=m_controller.getCanvas().getIcon())
          {
            x=m_controller.getCanvas().getIcon()-1;
          }
          if(y<0){y=0;}
          if(y>=m_controller.getCanvas().getIcon())
          {
            y=m_controller.getCanvas().getIcon()-1;
          }
          if(x<m_controller.getCanvas().getIcon()
              &&y<m_controller.getCanvas().getIcon()
              &&x>=0&&y>=0)
          {
            for(int xx=iX1;xx<=x;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }

            for(int xx=x;xx<=iX1;xx++)
            {
              if(xx>=0&&xx<m_controller.getCanvas().getIcon())
              {
                if(m_controller.getCanvas().getColors()[xx][y]!=m_controller.getCanvas().getColor())
                {
                  m_controller.getCanvas().setColor(xx, y, m_controller.getCanvas().getColor());
                }
              }
            }
          }
        }
        return;
      }
    }
  }
  
  /**
   * Outlines the box between the press and drag cells in the current colour. Every cell of the box
   * is visited, and only those in the first or last column or row are coloured. Each branch orders
   * the loop bounds from the smaller to the larger corner, whatever the drag direction.
   */
  public void drawRectangle(int _x1, int _y1, int _x2, int _y2)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;

    m_controller.getCanvas().restoreState();
    
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      if(iX2>=iX1&&iY2>=iY1)
      {
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            // With corners (2,3) and (5,6), cell (2,4) lies on the left edge and is painted, while
            // (3,4) is inside and keeps its restored colour.
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
            }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        // Drag to the left: x runs from the drag column iX2 up to the press column.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
            }
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      { 
        // Drag upward: y runs from the drag row iY2 down to the press row.
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
            }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        // Drag up and to the left: both ranges start at the drag corner.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
            }
          }
        }
        
        return;
      }
    }
  }
  
  /**
   * Fills every cell of the box between the press and drag cells with the current colour,
   * restoring the snapshot first and ordering the loop bounds by drag direction, as the outline
   * version does.
   */
  public void drawFilledRectangle(int _x1, int _y1, int _x2, int _y2)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;

    m_controller.getCanvas().restoreState();
    
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      if(iX2>=iX1&&iY2>=iY1)
      {
        // A drag from cell (2,2) to cell (4,3) paints 3 columns by 2 rows, 6 cells.
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            if(x<0){x=0;}
            if(x>=m_controller.getCanvas().getIcon())
            {
              x=m_controller.getCanvas().getIcon()-1;
            }
            if(y<0){y=0;}
            if(y>=m_controller.getCanvas().getIcon())
            {
              y=m_controller.getCanvas().getIcon()-1;
            }
            
            if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        // Drag to the left: columns run from iX2 to iX1.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            if(x<0){x=0;}
            if(x>=m_controller.getCanvas().getIcon())
            {
              x=m_controller.getCanvas().getIcon()-1;
            }
            if(y<0){y=0;}
            if(y>=m_controller.getCanvas().getIcon())
            {
              y=m_controller.getCanvas().getIcon()-1;
            }
            
            if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      { 
        // Drag upward: rows run from iY2 to iY1.
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(x<0){x=0;}
            if(x>=m_controller.getCanvas().getIcon())
            {
              x=m_controller.getCanvas().getIcon()-1;
            }
            if(y<0){y=0;}
            if(y>=m_controller.getCanvas().getIcon())
            {
              y=m_controller.getCanvas().getIcon()-1;
            }
            
            if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        // Drag up and to the left: both ranges start at the drag corner.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(x<0){x=0;}
            if(x>=m_controller.getCanvas().getIcon())
            {
              x=m_controller.getCanvas().getIcon()-1;
            }
            if(y<0){y=0;}
            if(y>=m_controller.getCanvas().getIcon())
            {
              y=m_controller.getCanvas().getIcon()-1;
            }
            
            if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, m_controller.getCanvas().getColor());
              }
          }
        }
        
        return;
      }
    }
  }
  
  /**
   * Draws the copy selection outline in magenta over the restored snapshot, using the same edge
   * test as drawRectangle. Cells already holding the current drawing colour keep it, so the
   * outline breaks where it crosses them. The COPY release restores the snapshot before copying,
   * so the outline is gone once the button is released.
   */
  public void drawRectangleSelection(int _x1, int _y1, int _x2, int _y2)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX1 = _x1/iInterval;
    int iY1 = _y1/iInterval;
    int iX2 = _x2/iInterval;
    int iY2 = _y2/iInterval;

    // Clears the outline from the previous drag event before drawing the new one.
    m_controller.getCanvas().restoreState();
    if(iX1<m_controller.getCanvas().getIcon()
      &&iY1<m_controller.getCanvas().getIcon()
      &&iX1>=0&&iY1>=0
      &&iX2<m_controller.getCanvas().getIcon()
      &&iY2<m_controller.getCanvas().getIcon()
      &&iX2>=0&&iY2>=0)
    {
      if(iX2>=iX1&&iY2>=iY1)
      {
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                // Magenta is written as a real cell colour; it is temporary only because of the
                // restoreState calls.
                m_controller.getCanvas().setColor(x, y, Color.MAGENTA);
              }
            }
          }
        }
        return;
      }
      else if(iX2<=iX1&&iY2>=iY1)
      {
        // Drag to the left: columns run from iX2 to iX1.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY1;y<=iY2;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, Color.MAGENTA);
              }
            }
          }
        }
        
        return;
      }
      else if(iX2>=iX1&&iY2<=iY1)
      { 
        // Drag upward: rows run from iY2 to iY1.
        for(int x=iX1;x<=iX2;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, Color.MAGENTA);
              }
            }
          }
        }
        
        return;
      }
      else if(iX2<=iX1&&iY2<=iY1)
      {
        // Drag up and to the left: both ranges start at the drag corner.
        for(int x=iX2;x<=iX1;x++)
        {
          for(int y=iY2;y<=iY1;y++)
          {
            if(iX1==x||iY1==y||iX2==x||iY2==y)
            {
              if(m_controller.getCanvas().getColors()[x][y]!=
                  m_controller.getCanvas().getColor())
              {
                m_controller.getCanvas().setColor(x, y, Color.MAGENTA);
              }
            }
          }
        }
        
        return;
      }
    }
  }
  
  /**
   * Paints the single cell under a pixel position with the current colour and calls incCancel
   * once, but only when the cell holds a different colour, so pressing or dragging over a cell
   * already in that colour adds nothing to the count. With getIcon() 32, pixel (40, 575) maps to
   * cell (2, 31).
   */
  public void setColor(int _x, int _y)
  {
    int iInterval = 576/m_controller.getCanvas().getIcon();
    
    int iX = _x/iInterval;
    int iY = _y/iInterval;
    
    // Guards the array index. With callers limited to pixels 1 to 575, it can reject a position
    // only when getIcon() does not divide 576, which leaves pixels beyond the last whole cell.
    if(iX<m_controller.getCanvas().getIcon()
        &&iY<m_controller.getCanvas().getIcon()
        &&iX>=0&&iY>=0)
    {
      if(m_controller.getCanvas().getColors()[iX][iY]!=m_controller.getCanvas().getColor())
      {
        m_controller.getCanvas().setColor(iX, iY, m_controller.getCanvas().getColor()); 
        // The count goes up per changed cell, so a freehand drag across five new cells calls
        // incCancel five times.
        m_controller.getCanvas().incCancel();
      }
    }
  }
  
  /**
   * Clears every pick flag and ends any armed pick. mousePressed calls it at the start of almost
   * every branch, which keeps at most one flag set.
   */
  public void resetCatch()
  {
    m_bCatch1 = false;
    m_bCatch2 = false;
    m_bCatch3 = false;
    m_bCatch4 = false;
    m_bCatch5 = false;
    m_bCatch6 = false;
    m_bCatch7 = false;
    m_bCatch8 = false;
    m_bCatch9 = false;
    m_bCatch10 = false;
    m_bCatch11 = false;
    m_bCatch12 = false;
    m_bCatch13 = false;
    m_bCatch14 = false;
    m_bCatch15 = false;
    m_bCatch16 = false;
    
    // Undoes the crosshair cursor set when a slot was armed; it runs even when no flag was set.
    m_controller.getCanvas().setCursor(Cursor.getDefaultCursor());
  }
}
