/*
 * Wraps a jSSC serial port so callers can list the available port names, open one port at a chosen
 * baud rate with 8 data bits, 1 stop bit and no parity, write bytes to it and close it. Whether a
 * port is open is tracked only by whether serialPort is null, so OpenPort must succeed before Send
 * is called.
 */
package Melvilio;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;
import jssc.SerialPortList;

@SuppressWarnings("restriction")
public class Serialcomm implements SerialPortEventListener {    
    
    /**
     * Cleared and refilled on each getListPort call, so it holds only the names from the latest
     * scan.
     */
    protected Vector<String> PortNames = new Vector<>();
    
    InputStream inputStream;
    OutputStream Out;
    SerialPort serialPort = null;
    boolean fgBusy = false;
    
    public Object[] getListPort(){
        String[] listStrPort = SerialPortList.getPortNames();
        PortNames.clear();
        
        for(int i = 0 ; i  < listStrPort.length; i++){
            PortNames.add(listStrPort[i]);
        }
        
        return PortNames.toArray();
    }
    
    /**
     * If opening or configuring throws, serialPort is set back to null and false is returned, so
     * isOpen then reports closed.
     */
    public boolean OpenPort(String stPort, int Baund){
        try {
            serialPort = new SerialPort(stPort);
            serialPort.openPort();
            serialPort.setParams(Baund , SerialPort.DATABITS_8,
                                 SerialPort.STOPBITS_1,
                                 SerialPort.PARITY_NONE);
            return true;
        } catch (SerialPortException ex) {
            System.out.println(ex);
            serialPort = null;
            return false;
        }
    }
    
    public void ClosePort() {
        try {
            if(serialPort != null)
                serialPort.closePort();  
        } catch (Exception e) {}
        // Cleared even when closePort throws, so isOpen reports closed afterwards.
        serialPort = null;
    }
    
    public boolean isOpen(){
        if(serialPort != null){
            return true;
        }else{
            return false;
        }
    }
    
    public boolean isBusy(){
        return fgBusy;
    }
    public void setBusy(boolean prValue){
        fgBusy = prValue;        
    }
    
    
    /**
     * Needs an open port and szData no larger than stData.length; writes bytes one call at a time
     * and returns 0 on success or -1 on a port error.
     */
    public int Send(byte[] stData, int szData){
        
        try {
            for(int Count = 0; Count < szData; Count++){
                serialPort.writeByte(stData[Count]);
            }
            return 0;
        } catch (SerialPortException e){
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        
    }
}
