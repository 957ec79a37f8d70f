/*
 * Paints a 30-pixel date header as two rows: a top row of labels for larger periods and a bottom
 * row of finer ticks, both chosen by the model's zoom level 0 to 4. The model's TimeAxis maps
 * dates to x coordinates and back, and each row stops at the x of the model's end date. The
 * constructor fixes the colours, date formats and font, and takes the model from the owning
 * EntryTablePanel. refresh re-reads that model and repaints, and getPreferredSize makes the panel
 * as wide as the end date's position.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class TimeScalePanel extends JPanel
{
	/**
	 * Supplies the scale, end date, zoom level and unit widths; refresh replaces it with the
	 * owner's current mode state.
	 */
	TimeRange model;
  EntryTablePanel owner;
  Color background=null;
  Color gridColor=null;
  Color textColor=null;
  SimpleDateFormat weekFormat=null;
  SimpleDateFormat dayFormat=null;
  SimpleDateFormat monthFormat=null;
  SimpleDateFormat quarterFormat=null;
  SimpleDateFormat yearFormat=null;
  Font font=null;
  /**
   * dayInitials is indexed by offset mod 7 at zoom 0; monthInitials is indexed by Calendar.MONTH,
   * 0 to 11, at zoom 4, so it needs at least 12 characters.
   */
  final String dayInitials=Text.getString(strings[0]);
  final String monthInitials=Text.getString(strings[4]);
  private static final String[] strings;
  static {
    // Same stepping as in the other classes: _idx -1 writes slot 0, each case k writes slot k+1,
    // and case 5 writes slot 6 and publishes the array.
    String[] __dat=new String[7];
    String _dat="";
    int _idx=-1;
    while(true){
      String _str=decodeString(_dat.toCharArray());
      switch(_idx){
      case 0:
        __dat[1]=_str;
        _dat="";
        _idx=1;
        continue;
      case 1:
        __dat[2]=_str;
        _dat="";
        _idx=2;
        continue;
      case 2:
        __dat[3]=_str;
        _dat="";
        _idx=3;
        continue;
      case 3:
        __dat[4]=_str;
        _dat="";
        _idx=4;
        continue;
      case 4:
        __dat[5]=_str;
        _dat="";
        _idx=5;
        continue;
      case 5:
        __dat[6]=_str;
        strings=__dat;
        break;
      default:
        __dat[0]=_str;
        _dat="";
        _idx=0;
        continue;
      }
      break;
    }
  }
	
//<editor-fold defaultstate="collapsed" desc="Internal">
  public TimeScalePanel(EntryTablePanel panel)
  {
		super();
    int flag=EntryTablePanel.controlFlag;
    // Ribbon mode with a zero control flag gets a lighter background; the grid and text colours
    // are the same in both branches.
    if(SPVFrame.isRibbonMode() && flag==0) 
    { 	
      background=new Color(223,227,232);
      gridColor=new Color(120,120,120);
      textColor=Color.BLACK;	
    }
    else
    { 	
      background=new Color(200,200,200);
      gridColor=new Color(120,120,120);
      textColor=Color.BLACK;	
    }
    // One format per zoom level: weeks at 0, months at 1 and 2, months below quarters at 3, and
    // years at 4.
    weekFormat=new SimpleDateFormat(strings[5]);
    dayFormat=new SimpleDateFormat(strings[6]);
    monthFormat=new SimpleDateFormat(strings[1]);
    quarterFormat=new SimpleDateFormat(strings[3]);
    yearFormat=new SimpleDateFormat(strings[2]);
    font=new Font(AppResources.getFont().getName(),Font.PLAIN,10);
    owner=panel;
    model=panel.getModeState();
    setDoubleBuffered(false);
    // A nonzero messageCount raises the shared controlFlag, which later constructors and
    // paintComponent read.
    if(SPVFrame.messageCount!=0)
      EntryTablePanel.controlFlag=flag+1;
	}
//</editor-fold>
	
//<editor-fold defaultstate="collapsed" desc="Methods">
  public void refresh()
  {
		// Picking up the owner's current state lets a mode change take effect; revalidate lets
		// getPreferredSize recompute the width.
		model=owner.getModeState();
		revalidate();
		repaint();
	}
  
  @Override
  protected void paintComponent(Graphics graphics)
  {
    // Read once, so that every loop in this paint sees the same value.
    int flag=EntryTablePanel.controlFlag;
    Graphics2D g2d=(Graphics2D)graphics;
    // Set before super.paintComponent, whose fill then uses this colour.
    setBackground(background);
    super.paintComponent(g2d);
    TimeAxis scale=model.getScale();
    int offset=0;
    GregorianCalendar calendar=null;
    // Without a scale, only the background is painted.
    if(scale!=null)
    {
      Date firstDate=scale.dateAt(0);
      calendar=new GregorianCalendar();
      calendar.setTime(firstDate);
      Date endDate=model.getEndDate();
      // while the control flag is set, each zoom level falls through to the next
      switch(model.getZoom())
      { 
        case 0:
        {
          // Layout shared by all levels: a separator runs at y=15 from x 0 to the end date, top
          // labels sit on baseline 13 (height-2), bottom labels sit on baseline 28, and ticks span
          // y1 to y2.
          float x1=0,y1=0xF,x2=0,y2=0;
          x2=scale.positionOf(endDate);
          g2d.setPaint(gridColor);
          Line2D line=new Line2D.Float(x1,y1,x2,y1);
          g2d.draw(line);
          int endloc=(int)scale.positionOf(endDate);
          int height=0xF;
          x1=0;
          y1=0;
          y2=0+height*2;
          g2d.setFont(font);
          offset=0;
          Date date=scale.dateAt(x1);
          float x=0;
          while(true)
          {
            // Past the end date, a closing tick is drawn and y1 moves to 15, so the bottom-row
            // ticks start at the separator.
            if(x>endloc)
            {
              g2d.setPaint(gridColor);
              line.setLine(x,y1,x,y2);
              g2d.draw(line);
              y1=height;
              break;
            }
            String str=weekFormat.format(date);
            g2d.setPaint(textColor);
            g2d.drawString(str,x+2,height-2);
            g2d.setPaint(gridColor);
            line.setLine(x,y1,x,y2);
            g2d.draw(line);
            // Steps one week; x grows by seven unit widths measured at the new date, so a unit
            // width of 12 gives 84 pixels per week.
            calendar.add(GregorianCalendar.DATE,7);
            date=calendar.getTime();
            x=x+(7*model.getUnitWidth(calendar));
            if(flag!=0)
              break;
          }
          // offset counts days from the scale's first date and is taken mod 7 to pick a day
          // initial.
          float x0=0;
          do
          {
            if(x0>endloc)	return;
            offset%=7;
            g2d.setPaint(textColor);
            g2d.drawString(dayInitials.substring(offset,offset+1),x0+3,28);
            g2d.setPaint(gridColor);
            line.setLine(x0,y1,x0,y2);
            g2d.draw(line);
            offset++;
            calendar.setTime(scale.dateAt(x0));
            // Each day's width comes from getUnitWidth at that day's date.
            x0=x0+model.getUnitWidth(calendar);
          }
          while(flag==0);
        }
        case 1:
        {
          float x1=0,y1=0xF,x2=0,y2=y1;
          x2=scale.positionOf(endDate);
          g2d.setPaint(gridColor);
          Line2D line=new Line2D.Float(x1,y1,x2,y2);
          g2d.draw(line);
          int endloc=(int)scale.positionOf(endDate);
          int height=0xF;
          x1=0;
          y1=0;
          y2=0+height*2;
          g2d.setFont(font);
          Date date=scale.dateAt(x1);
          float x=0;
          while(true)
          {
            if(x>endloc)
            {
              g2d.setPaint(gridColor);
              line.setLine(endloc,y1,endloc,y2);
              g2d.draw(line);	
              y1=height;
              break;
            }
            String str=dayFormat.format(date);
            g2d.setPaint(textColor);
            g2d.drawString(str,x+2,height-2);
            g2d.setPaint(gridColor);
            // Top-row ticks stop at the separator; only the closing tick and the bottom-row ticks
            // run the full 0 to 30 or 15 to 30.
            line.setLine(x,y1,x,height);
            g2d.draw(line);
            calendar.setTime(date);
            // Moves to the next month by raising the MONTH field; the calendar then goes through
            // CalendarUtil.normalize before its x is looked up.
            calendar.set(GregorianCalendar.MONTH,calendar.get(GregorianCalendar.MONTH)+1);
            CalendarUtil.normalize(calendar,true);
            date=calendar.getTime();
            x=scale.positionOf(date);
            if(flag!=0)	
              break;
          }	
          float x0=0;
          do
          {
            if(x0>endloc)
              return;
            calendar.setTime(scale.dateAt(x0));
            String str=Integer.toString(calendar.get(GregorianCalendar.DATE));
            g2d.setPaint(textColor);
            g2d.drawString(str,x0+3,28);
            g2d.setPaint(gridColor);
            line.setLine(x0,y1,x0,y2);
            g2d.draw(line);
            // At zoom 1 a day number is drawn every third unit; zoom 2 uses every seventh.
            x0=x0+3*model.getUnitWidth(calendar);
          }
          while(flag==0);
        }	
        case 2:
        {	
          float x1=0,y1=0xF,x2=0,y2=y1;
          x2=scale.positionOf(endDate);
          g2d.setPaint(gridColor);
          Line2D line=new Line2D.Float(x1,y1,x2,y2);
          g2d.draw(line);
          int endloc=(int)scale.positionOf(endDate);
          int height=0xF;
          x1=0;
          y1=0;
          y2=0+height*2;
          g2d.setFont(font);
          Date date=scale.dateAt(x1);
          float x=0;
          while(true)
          {
            if(x>endloc)
            {
              g2d.setPaint(gridColor);
              line.setLine(endloc,y1,endloc,y2);
              g2d.draw(line);
              y1=height;
              break;
            }
            String str=monthFormat.format(date);
            g2d.setPaint(textColor);
            g2d.drawString(str,x+2,height-2);
            g2d.setPaint(gridColor);
            line.setLine(x,y1,x,height);
            g2d.draw(line);
            calendar.setTime(date);
            calendar.set(GregorianCalendar.MONTH,calendar.get(GregorianCalendar.MONTH)+1);
            CalendarUtil.normalize(calendar,true);
            date=calendar.getTime();
            x=scale.positionOf(date);
            if(flag!=0)	break;
          }	
          float x0=0;
          do
          {
            if(x0>endloc)	return;
            calendar.setTime(scale.dateAt(x0));
            String str=Integer.toString(calendar.get(GregorianCalendar.DATE));
            g2d.setPaint(textColor);
            g2d.drawString(str,x0+3,28);
            g2d.setPaint(gridColor);
            line.setLine(x0,y1,x0,y2);
            g2d.draw(line);
            x0=x0+7*model.getUnitWidth(calendar);
          }
          while(flag==0);
        }	
        case 3:
        {	
          float x1=0,y1=0xF,x2=0,y2=0xF;
          x2=scale.positionOf(endDate);
          g2d.setPaint(gridColor);
          Line2D line=new Line2D.Float(x1,y1,x2,y2);
          g2d.draw(line);
          int endloc=(int)scale.positionOf(endDate);
          int height=0xF;
          x1=0;
          y1=0;
          y2=0+height*2;
          g2d.setFont(font);
          Date date=scale.dateAt(x1);
          float x=0;
          // Inside the loop inc holds the next quarter number; on the normal exit past the end it
          // holds height, which later becomes y1.
          int inc;
          while(true)
          {
            if(x>endloc)
            {
              g2d.setPaint(gridColor);
              line.setLine(endloc,y1,endloc,y2);
              g2d.draw(line);
              inc=height;
              break;
            }
            calendar.setTime(date);
            int quarter=CalendarUtil.quarterOf(calendar.get(GregorianCalendar.MONTH));
            String str=Text.getQuarterLabel(quarter,calendar.get(GregorianCalendar.YEAR));
            g2d.setPaint(textColor);
            g2d.drawString(str,x+2,height-2);
            g2d.setPaint(gridColor);
            line.setLine(x,y1,x,height);
            g2d.draw(line);
            // If quarterOf gives Q, the next quarter starts at MONTH 3*(Q+1)-3; for example Q=2
            // gives inc 3 and MONTH 6, and an inc above 4 wraps to MONTH 0 of the next year.
            inc=quarter+1;
            if(flag!=0)	break;
            if(inc>4)
            {
              calendar.add(GregorianCalendar.YEAR,1);
              calendar.set(GregorianCalendar.MONTH,0);	
              if(flag!=0)
                calendar.set(GregorianCalendar.MONTH,3*inc-3);	
            }
            else
            { calendar.set(GregorianCalendar.MONTH,3*inc-3);	}
            CalendarUtil.normalize(calendar,true);
            date=calendar.getTime();
            x=scale.positionOf(date);
          }	
          // After the normal exit inc equals 15, so the bottom ticks start at the separator.
          y1=inc;
          float x0=0;
          do
          {
            if(x0>endloc)	return;
            date=scale.dateAt(x0);
            calendar.setTime(date);
            // One bottom label per month, each placed at that month's x on the scale.
            String str=quarterFormat.format(date);
            g2d.setPaint(textColor);
            g2d.drawString(str,x0+3,28);
            g2d.setPaint(gridColor);
            line.setLine(x0,y1,x0,y2);
            g2d.draw(line);
            calendar.add(GregorianCalendar.MONTH,1);
            date=calendar.getTime();
            x0=scale.positionOf(date);
          }
          while(flag==0);
        }	
        case 4:
        {
          float x1=0,y1=0xF,x2=0,y2=y1;
          x2=scale.positionOf(endDate);
          g2d.setPaint(gridColor);
          Line2D line=new Line2D.Float(x1,y1,x2,y2);
          g2d.draw(line);
          int endloc=(int)scale.positionOf(endDate);
          int height=0xF;
          x1=0;y1=0;y2=0+height*2;
          g2d.setFont(font);
          Date date=scale.dateAt(x1);
          float x=0;
          while(true)
          {
            if(x>endloc)
            {
              g2d.setPaint(gridColor);
              line.setLine(endloc,y1,endloc,y2);
              g2d.draw(line);
              y1=height;
              break;
            }
            calendar.setTime(date);
            String str=yearFormat.format(date);
            g2d.setPaint(textColor);
            g2d.drawString(str,x+2,height-2);
            g2d.setPaint(gridColor);
            line.setLine(x,y1,x,height);
            g2d.draw(line);
            calendar.add(GregorianCalendar.YEAR,1);
            calendar.set(GregorianCalendar.MONTH,0);
            CalendarUtil.normalize(calendar,true);
            date=calendar.getTime();
            x=scale.positionOf(date);
            if(flag!=0)	break;
          }	
          float x0=0;
          do
          {
            if(x0>endloc)	return;
            calendar.setTime(scale.dateAt(x0));
            // The month index 0 to 11 picks the initial from monthInitials.
            offset=calendar.get(GregorianCalendar.MONTH);
            g2d.setPaint(textColor);
            g2d.drawString(monthInitials.substring(offset,offset+1),x0+5,28);
            g2d.setPaint(gridColor);
            line.setLine(x0,y1,x0,y2);
            g2d.draw(line);
            calendar.add(GregorianCalendar.MONTH,1);
            x0=scale.positionOf(calendar.getTime());
          }
          while(flag==0);
          // Last level: the method ends here, with nothing below to fall into.
          return;	
        }
      }
    }
  }
//</editor-fold>
	
//<editor-fold defaultstate="collapsed" desc="Override">
  @Override
  public Dimension getPreferredSize()
  {
		int width=0;
    if(model.getScale()!=null)
    {
	    // The width is the end date's x, and the height of 30 matches the two 15-pixel rows; with
	    // no scale, JPanel's own preferred size is used.
	    width=(int)model.getScale().positionOf(model.getEndDate());
	    return new Dimension(width,30);
    }
    else
    {	return super.getPreferredSize();	}
  }
//</editor-fold>

  private static String decodeString(char[] paramArray){
    // XORs each char with one of five mask chars chosen by index mod 5 and interns the result.
    for(int x=0;x<paramArray.length;x++){
      switch(x%5){
      case 0:
        paramArray[x]^='|';
        break;
      case 1:
        paramArray[x]^='\r';
        break;
      case 2:
        paramArray[x]^='{';
        break;
      case 3:
        paramArray[x]^='\n';
        break;
      default:
        paramArray[x]^=')';
        break;
      }
    }
    return (new String(paramArray)).intern();
  }
}
