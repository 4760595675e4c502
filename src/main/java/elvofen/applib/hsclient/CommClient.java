/*
 * Client for a request and reply exchange over TCP or UDP. connect opens a socket to the address
 * built by getRemoteSocketAddress. Every send overload ends in send(Map, byte[], int, int), which
 * has CommAssistant frame a header map and body into one array. receiveBytes reads a reply, has
 * CommAssistant split the header from the body, and turns the reply's status line into
 * _lastStatusCode. Each operation records its outcome in _lastStatusCode, _lastErrorMsg and
 * _lastException, and fires listener events before and after the work, or onError on failure;
 * connect must succeed first, otherwise send and receive return -1.
 */
package elvofen.applib.hsclient;

import elvofen.applib.AppConfig;
import elvofen.applib.util.NetUtil;
import elvofen.applib.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class CommClient
{
    /**
     * Message wrapped around an IOException that CommAssistant.isConnectError accepts, in connect,
     * send and receiveBytes.
     */
    private static final String ConnErrorMsg = "当前网络不可用！";
    /**
     * Messages for the -1 error when receiving before connect, the -2 receive failure when no
     * bytes arrive, the -1 error when sending before connect, and the -2 error when fewer bytes
     * are sent than were framed.
     */
    private static final String RecvBeforeConnMsg = "接收数据之前，请先连接网络！";
    private static final String RecvTimeoutMsg = "接收超时或网络不可用！";
    private static final String SendBeforeConnMsg = "发送数据之前，请先连接网络！";
    private static final String SendBreakMsg = "发送超时或网络不可用！";

    // 数据属性
    private String _encodingName = "UTF-8";
    /**
     * When true, send(byte[]) and send(String) attach _sendParam as headers; when false they send
     * with a null header map.
     */
    private boolean _isIncludeParam = true;
    private String _lastErrorMsg;
    private Exception _lastException;
    /**
     * 0 on success; -1 for not connected or a failed connect, -2 for a short send or a receive
     * with no data, -3 for exceptions during send or receive, otherwise the status number parsed
     * from the reply.
     */
    private int _lastStatusCode;

    /**
     * Headers used by every send that takes no explicit map; ServiceNo, Compress-Mode and
     * Encrypt-Mode entries stay in it once set, until dispose clears it.
     */
    private Map<String, String> _sendParam;
    /**
     * Default map that receiveBytes() and receiveString() fill with the headers of a reply.
     */
    private Map<String, String> _receivedParam;

    // 事件属性
    private ClientEventListener _connectingListener;
    private ClientEventListener _connectedListener;
    private ClientEventListener _disconnectingListener;
    private ClientEventListener _disconnectedListener;
    private ClientEventListener _sendingListener;
    private ClientEventListener _sentListener;
    private ClientEventListener _receivingListener;
    private ClientEventListener _receivedListener;
    private ClientEventListener _errorListener;

    // 连接属性
    private boolean _connected;
    /**
     * Both timeouts are in seconds and are multiplied by 1000 for the socket calls: connect waits
     * up to _connTimeout, each read up to _dataTimeout.
     */
    private int _connTimeout = 10;
    private int _dataTimeout = 30;
    private String _serverAddr;
    private int _port;
    private ProtocolType _protocolType = ProtocolType.TCP;

    // 通信组件
    private Socket _tcpClient;
    private DatagramSocket _udpClient;
    /**
     * Read buffer reused across receives; on TCP it grows to fit large replies, capped at
     * CommAssistant.TCP_MAX_BUFFER.
     */
    private byte[] _recvBuf;
    /**
     * Accumulates a TCP reply that arrives over several reads; reset at the start of each receive.
     */
    private InternalBuffer _memory;
    /**
     * Cached address built by getRemoteSocketAddress; setServerAddr and setPort clear it so the
     * next call rebuilds it.
     */
    private InetSocketAddress _remoteSocketAddress;

    // 扩展功能
    private CompressMode _compressMode;
    private EncryptMode _encryptMode;
    private Object _tag;

    public CommClient()
    {
        _encodingName = "UTF-8";
        _sendParam = new HashMap<String, String>();
        _receivedParam = new HashMap<String, String>();
    }

    /**
     * Closes any socket, drops the receive buffers and empties both header maps, so headers set
     * earlier by send(int, ...) or the mode setters are gone afterwards.
     */
    public void dispose()
    {
        disconnect();
        _recvBuf = null;
        if (_memory != null)
        {
            _memory.dispose();
            _memory = null;
        }
        _sendParam.clear();
        _receivedParam.clear();
    }

    /**
     * Records status, message and exception together; every caller fires onError right after.
     */
    private void setError(int state, Exception ex)
    {
        _lastStatusCode = state;
        _lastErrorMsg = StringUtil.getErrorMsg(ex);
        _lastException = ex;
    }

    /**
     * Returns true at once when already connected, without firing events. On any exception the
     * status becomes -1, onError fires and the result stays false.
     */
    public boolean connect()
    {
        if (!_connected)
        {
            try
            {
                onConnecting();
                // The address is resolved before any socket is created, so a bad host fails with
                // -1 before a socket opens.
                InetSocketAddress inetAddr = getRemoteSocketAddress();
                if (_protocolType == ProtocolType.TCP)
                {
                    _tcpClient = new Socket();
                    // Close waits up to 3 seconds for unsent data.
                    _tcpClient.setSoLinger(true, 3);
                    _tcpClient.setSendBufferSize(CommAssistant.TCP_INIT_BUFFER);
                    _tcpClient.setReceiveBufferSize(CommAssistant.TCP_INIT_BUFFER);
                    // Reads block at most _dataTimeout seconds; a timeout surfaces as an
                    // IOException in receiveBytes.
                    _tcpClient.setSoTimeout(_dataTimeout * 1000);
                }
                else
                {
                    _udpClient = new DatagramSocket();
                    _udpClient.setSendBufferSize(CommAssistant.UDP_INIT_BUFFER);
                    _udpClient.setReceiveBufferSize(CommAssistant.UDP_INIT_BUFFER);
                    _udpClient.setSoTimeout(_dataTimeout * 1000);
                }
                // UDP has no handshake, so it counts as connected as soon as the socket exists.
                if (_protocolType == ProtocolType.TCP)
                {
                    _tcpClient.connect(inetAddr, _connTimeout * 1000);
                    // Connected only if the socket reports connected and not closed.
                    _connected = _tcpClient.isConnected() && !_tcpClient.isClosed();
                }
                else
                    _connected = true;
                onConnected();
            }
            catch (IOException ex)
            {
                // Connection-type failures are recorded as an exception carrying ConnErrorMsg,
                // with the IOException kept as its cause.
                if (CommAssistant.isConnectError(ex))
                    setError(-1, new Exception(CommClient.ConnErrorMsg, ex));
                else
                    setError(-1, ex);
                onError();
            }
            catch (Exception ex)
            {
                setError(-1, ex);
                onError();
            }
        }
        return _connected;
    }

    /**
     * The Disconnecting and Disconnected events fire only if a socket exists; _connected is
     * cleared in every case.
     */
    public void disconnect()
    {
        if (_tcpClient != null || _udpClient != null)
        {
            onDisconnecting();
            if (_tcpClient != null)
            {
                // Each shutdown and close step swallows its own exception, so a failure in one
                // still lets the others run and the field be cleared.
                try
                {
                    if (!_tcpClient.isInputShutdown())
                        _tcpClient.shutdownInput();
                }
                catch (Exception ex) { }
                try
                {
                    if (!_tcpClient.isOutputShutdown())
                        _tcpClient.shutdownOutput();
                }
                catch (Exception ex) { }
                try { _tcpClient.close(); }
                catch (Exception ex) { }
                _tcpClient = null;
            }
            if (_udpClient != null)
            {
                try { _udpClient.close(); }
                catch (Exception ex) { }
                _udpClient = null;
            }
            onDisconnected();
        }
        _connected = false;
    }

    /**
     * All send overloads end here. Returns 0 on success or the negative code recorded by setError;
     * the status and message are reset first so an earlier failure does not linger.
     */
    public int send(Map<String, String> sendParam, byte[] bodyData, int offset, int count)
    {
        if (!_connected)
        {
            setError(-1, new Exception(CommClient.SendBeforeConnMsg));
            onError();
            return _lastStatusCode;
        }
        else
        {
            _lastStatusCode = 0;
            _lastErrorMsg = "";
            try
            {
                onSending();
                // CommAssistant frames the headers from sendParam and bytes offset to offset+count
                // of bodyData into one array, using _encodingName.
                byte[] sendData = CommAssistant.getSendData(_encodingName, sendParam, bodyData, offset, count);
                int sendTotal = sendData.length;
                int sentTotal = 0;
                if (_protocolType == ProtocolType.TCP)
                {
                    // TCP writes in chunks of at most TCP_MAX_BUFFER: with M as that cap and 2.5M
                    // bytes framed, the writes are M, M and 0.5M.
                    int sendLen = Math.min(sendTotal, CommAssistant.TCP_MAX_BUFFER);
                    // The socket send buffer is enlarged to the first chunk size when it is
                    // smaller.
                    if (sendLen > _tcpClient.getSendBufferSize())
                        _tcpClient.setSendBufferSize(sendLen);
                    DataOutputStream writer = new DataOutputStream(_tcpClient.getOutputStream());
                    // The loop stops early if the client disconnects or the socket closes, leaving
                    // sentTotal short of sendTotal.
                    do
                    {
                        writer.write(sendData, sentTotal, sendLen);
                        sentTotal += sendLen;
                        sendLen = Math.min(sendTotal - sentTotal, CommAssistant.TCP_MAX_BUFFER);
                    } while (_connected && !_tcpClient.isClosed() && sendLen > 0);
                    writer.flush();
                }
                else
                {
                    // UDP sends one datagram of at most UDP_INIT_BUFFER bytes; a longer frame is
                    // cut and reported as -2 below.
                    int sendLen = Math.min(sendTotal, CommAssistant.UDP_INIT_BUFFER);
                    DatagramPacket dataPacket = new DatagramPacket(sendData, sendLen);
                    // The datagram goes to the cached server address.
                    InetSocketAddress remoteAddr = getRemoteSocketAddress();
                    dataPacket.setSocketAddress(remoteAddr);
                    _udpClient.send(dataPacket);
                    sentTotal += sendLen;
                }
                // A short send records -2 and fires onError instead of onSent.
                if (sentTotal < sendTotal)
                {
                    setError(-2, new Exception(CommClient.SendBreakMsg));
                    onError();
                }
                else
                    onSent();
            }
            catch (IOException ex)
            {
                // An IOException closes the sockets before the -3 error is recorded, so the client
                // must connect again; other exceptions leave the connection open.
                disconnect();
                if (CommAssistant.isConnectError(ex))
                    setError(-3, new Exception(CommClient.ConnErrorMsg, ex));
                else
                    setError(-3, ex);
                onError();
            }
            catch (Exception ex)
            {
                setError(-3, ex);
                onError();
            }
            return _lastStatusCode;
        }
    }

    public int send(Map<String, String> sendParam, byte[] bodyData)
    {
        // A null body is sent as zero bytes.
        return send(sendParam, bodyData, 0, bodyData == null ? 0 : bodyData.length);
    }

    /**
     * A null string is sent as empty; if encoding with _encodingName fails, -3 is returned without
     * sending.
     */
    public int send(Map<String, String> sendParam, String bodyString)
    {
        if (bodyString == null)
            bodyString = "";
        byte[] bodyData = null;
        try
        {
            bodyData = bodyString.getBytes(_encodingName);
        }
        catch (Exception ex)
        {
            setError(-3, ex);
            onError();
            return _lastStatusCode;
        }
        return send(sendParam, bodyData, 0, bodyData.length);
    }

    /**
     * Uses _sendParam as headers only when _isIncludeParam is set.
     */
    public int send(byte[] bodyData)
    {
        Map<String, String> sendParam = null;
        if (_isIncludeParam)
            sendParam = _sendParam;
        int sendLen = 0;
        if (bodyData != null)
            sendLen = bodyData.length;
        return send(sendParam, bodyData, 0, sendLen);
    }

    public int send(String bodyString)
    {
        Map<String, String> sendParam = null;
        if (_isIncludeParam)
            sendParam = _sendParam;
        if (bodyString == null)
            bodyString = "";
        byte[] bodyData = null;
        try
        {
            bodyData = bodyString.getBytes(_encodingName);
        }
        catch (Exception ex)
        {
            setError(-3, ex);
            onError();
            return _lastStatusCode;
        }
        int sendLen = 0;
        if (bodyData != null)
            sendLen = bodyData.length;
        return send(sendParam, bodyData, 0, sendLen);
    }

    /**
     * Stores ServiceNo in the shared _sendParam, so it stays for later sends that use that map;
     * this overload always sends headers, whatever _isIncludeParam holds.
     */
    public int send(int serviceNo, byte[] bodyData)
    {
        _sendParam.put("ServiceNo", String.valueOf(serviceNo));
        int sendLen = 0;
        if (bodyData != null)
            sendLen = bodyData.length;
        return send(_sendParam, bodyData, 0, sendLen);
    }

    /**
     * String form of send(int, byte[]); a null string is sent as empty and an encoding failure
     * returns -3.
     */
    public int send(int serviceNo, String bodyString)
    {
        _sendParam.put("ServiceNo", String.valueOf(serviceNo));
        if (bodyString == null)
            bodyString = "";
        byte[] bodyData = null;
        try
        {
            bodyData = bodyString.getBytes(_encodingName);
        }
        catch (Exception ex)
        {
            setError(-3, ex);
            onError();
            return _lastStatusCode;
        }
        int sendLen = 0;
        if (bodyData != null)
            sendLen = bodyData.length;
        return send(_sendParam, bodyData, 0, sendLen);
    }

    /**
     * Reads one reply, fills receivedParam with its headers, and returns the body in Content and
     * the status in Flag. receivedParam must not be null once data arrives, since it is read for
     * Content-length and the status line.
     */
    public ClientReturnInfo receiveBytes(Map<String, String> receivedParam)
    {
        ClientReturnInfo result = new ClientReturnInfo(0, null);
        if (!_connected)
        {
            setError(-1, new Exception(CommClient.RecvBeforeConnMsg));
            onError();
            result.Flag = _lastStatusCode;
        }
        else
        {
            _lastStatusCode = 0;
            _lastErrorMsg = "";
            try
            {
                onReceiving();
                byte[] recvData = null;
                boolean hasHeadParam = false;
                int recvLen;
                int contentLength = 0;
                if (_protocolType == ProtocolType.TCP)
                {
                    // The accumulator and the read buffer are created on the first TCP receive and
                    // then kept.
                    if (_memory == null)
                        _memory = new InternalBuffer(CommAssistant.TCP_INIT_BUFFER);
                    if (_recvBuf == null)
                        _recvBuf = new byte[CommAssistant.TCP_INIT_BUFFER];
                    _memory.reset();
                    DataInputStream reader = new DataInputStream(_tcpClient.getInputStream());
                    do
                    {
                        // Each read blocks up to _dataTimeout seconds; a result of -1 ends the
                        // loop with no reply.
                        recvLen = reader.read(_recvBuf, 0, _recvBuf.length);
                        if (_connected && recvLen > 0)
                        {
                            recvData = _recvBuf;
                            boolean allRecvOk = false;
                            if (!hasHeadParam)
                            {
                                // Bytes kept from earlier reads without a complete header are
                                // joined with this chunk before parsing again.
                                if (_memory.getLength() > 0)
                                {
                                    _memory.write(_recvBuf, 0, recvLen);
                                    recvData = _memory.toArray();
                                    recvLen = recvData.length;
                                }
                                // getHeadParam flags 1 when it found a header, filling
                                // receivedParam, and then returns in Content the bytes that follow
                                // the header.
                                ClientReturnInfo tmpResult = CommAssistant.getHeadParam(_encodingName, receivedParam, recvData, recvLen);
                                recvData = (byte[]) tmpResult.Content;
                                hasHeadParam = tmpResult.Flag == 1;
                                if (hasHeadParam)
                                {
                                    contentLength = 0;
                                    if (receivedParam.containsKey("Content-length"))
                                    {
                                        contentLength = Integer.parseInt(receivedParam.get("Content-length"));
                                        // recvLen minus the body bytes is the header size, so
                                        // totalLength is header plus body: 1000 bytes read, with
                                        // 800 after a 200-byte header and Content-length 5000,
                                        // give 5200.
                                        int totalLength = recvLen - recvData.length + contentLength;
                                        // The socket buffer and _recvBuf grow to the full message
                                        // size, capped at TCP_MAX_BUFFER, so the rest comes in
                                        // fewer reads; the copy keeps the bytes already read.
                                        int max_buffer = Math.min(totalLength, CommAssistant.TCP_MAX_BUFFER);
                                        if (max_buffer > _tcpClient.getReceiveBufferSize())
                                            _tcpClient.setReceiveBufferSize(max_buffer);
                                        if (max_buffer > _recvBuf.length)
                                        {
                                            byte[] tmpBytes = new byte[max_buffer];
                                            System.arraycopy(_recvBuf, 0, tmpBytes, 0, _recvBuf.length);
                                            _recvBuf = tmpBytes;
                                        }
                                    }
                                    // If the body is incomplete or more bytes are waiting, the
                                    // body so far is kept in _memory and later reads append to it.
                                    if (reader.available() > 0 || recvData.length < contentLength)
                                    {
                                        _memory.reset();
                                        _memory.write(recvData, 0, recvData.length);
                                    }
                                    else
                                        allRecvOk = true;
                                }
                                else
                                {
                                    // No header yet: the first chunk is stored so the next pass
                                    // can join it; later chunks are appended on the join path
                                    // above.
                                    if (reader.available() > 0)
                                    {
                                        if (_memory.getLength() == 0)
                                            _memory.write(_recvBuf, 0, recvLen);
                                    }
                                    else
                                    {
                                        // Nothing more waiting and no header: the data is returned
                                        // as it is, trimmed to the bytes actually read.
                                        allRecvOk = true;
                                        if (recvData.length > recvLen)
                                        {
                                            byte[] dataBuf = new byte[recvLen];
                                            System.arraycopy(recvData, 0, dataBuf, 0, recvLen);
                                            recvData = dataBuf;
                                        }
                                    }
                                }
                            }
                            else
                                _memory.write(_recvBuf, 0, recvLen);
                            // Done when everything came in one pass, or the body in _memory has
                            // reached Content-length and nothing more is waiting; with
                            // Content-length 5000, reads of 800 and then 4200 body bytes end after
                            // the second read.
                            if (allRecvOk || (hasHeadParam && _memory.getLength() >= contentLength && reader.available() == 0))
                            {
                                if (allRecvOk)
                                    result.Content = recvData;
                                else
                                    result.Content = _memory.toArray();
                                byte[] tmpData = (byte[]) result.Content;
                                // After a full reply, the buffers are grown to its size, up to
                                // TCP_MAX_BUFFER, ready for the next receive.
                                int max_buffer = Math.min(tmpData.length, CommAssistant.TCP_MAX_BUFFER);
                                if (max_buffer > _tcpClient.getReceiveBufferSize())
                                    _tcpClient.setReceiveBufferSize(max_buffer);
                                if (max_buffer > _recvBuf.length)
                                {
                                    byte[] tmpBytes = new byte[max_buffer];
                                    System.arraycopy(_recvBuf, 0, tmpBytes, 0, _recvBuf.length);
                                    _recvBuf = tmpBytes;
                                }
                                break;
                            }
                            // Pauses 1 ms between reads; the loop goes on only while connected and
                            // the last read returned data.
                            Thread.sleep(1);
                        }
                    } while (_connected && recvLen > 0);
                }
                else
                {
                    // UDP reads exactly one datagram into _recvBuf, sized UDP_INIT_BUFFER on first
                    // use.
                    if (_recvBuf == null)
                        _recvBuf = new byte[CommAssistant.UDP_INIT_BUFFER];
                    DatagramPacket dataPacket = new DatagramPacket(_recvBuf, _recvBuf.length);
                    InetSocketAddress remoteAddr = getRemoteSocketAddress();
                    dataPacket.setSocketAddress(remoteAddr);
                    _udpClient.receive(dataPacket);
                    recvLen = dataPacket.getLength();
                    if (_connected && recvLen > 0)
                    {
                        recvData = dataPacket.getData();
                        ClientReturnInfo tmpResult = CommAssistant.getHeadParam(_encodingName, receivedParam, recvData, recvLen);
                        recvData = (byte[]) tmpResult.Content;
                        hasHeadParam = tmpResult.Flag == 1;
                        // Without a header the data is copied out of the shared buffer, cut to the
                        // datagram length.
                        if (!hasHeadParam && recvData.length > recvLen)
                        {
                            recvData = new byte[recvLen];
                            System.arraycopy(_recvBuf, 0, recvData, 0, recvLen);
                        }
                        result.Content = recvData;
                    }
                }
                // A recvLen of 0 or less after either path means no reply arrived, recorded as -2.
                if (_connected && recvLen > 0)
                {
                    String statusStr = "";
                    // The entry with the empty-string key is parsed as a status line, second word
                    // the status and the rest the message: "X 500 Bad input|detail" gives status
                    // 500, message "Bad input|detail" and an exception with "Bad input"; a status
                    // of 200 becomes 0.
                    if (receivedParam.containsKey(""))
                        statusStr = receivedParam.get("");
                    if (!StringUtil.isNullOrWhiteSpace(statusStr))
                    {
                        String[] statusArr = statusStr.split(" ");
                        if (statusArr.length > 1)
                        {
                            _lastStatusCode = Integer.parseInt(statusArr[1]);
                            if (_lastStatusCode == 200)
                                _lastStatusCode = 0;
                        }
                        if (statusArr.length > 2)
                        {
                            _lastErrorMsg = statusArr[2];
                            for (int i = 3; i < statusArr.length; i++)
                                _lastErrorMsg = _lastErrorMsg + " " + statusArr[i];
                            String[] errArr = _lastErrorMsg.split("\\|");
                            if (errArr.length > 1)
                                _lastException = new Exception(errArr[0]);
                            else
                                _lastException = new Exception(_lastErrorMsg);
                        }
                    }
                    // With a header, CommAssistant.getReceiveData turns the body into the returned
                    // content, using the parsed headers.
                    if (hasHeadParam)
                        result.Content = CommAssistant.getReceiveData(receivedParam, (byte[]) result.Content);
                    // A nonzero status from the reply fires onError even though data arrived; the
                    // data is still returned.
                    if (_lastStatusCode == 0)
                        onReceived();
                    else
                        onError();
                }
                else
                {
                    setError(-2, new Exception(CommClient.RecvTimeoutMsg));
                    onError();
                }
            }
            catch (IOException ex)
            {
                // Only connection-type IOExceptions close the sockets; any other IO error keeps
                // the connection.
                if (CommAssistant.isConnectError(ex))
                {
                    disconnect();
                    setError(-3, new Exception(CommClient.ConnErrorMsg, ex));
                }
                else
                    setError(-3, ex);
                onError();
            }
            catch (Exception ex)
            {
                setError(-3, ex);
                onError();
            }
            // Flag mirrors _lastStatusCode, so 0 means success.
            result.Flag = _lastStatusCode;
        }
        return result;
    }

    /**
     * Fills the shared _receivedParam, readable afterwards through getReceivedParam.
     */
    public ClientReturnInfo receiveBytes()
    {
        return receiveBytes(_receivedParam);
    }

    /**
     * Decodes the body with _encodingName; a null Content stays null, and a decoding failure
     * records -3 in Flag.
     */
    public ClientReturnInfo receiveString(Map<String, String> receivedParam)
    {
        ClientReturnInfo result = receiveBytes(receivedParam);
        try
        {
            if (result.Content != null)
                result.Content = new String((byte[]) result.Content, _encodingName);
        }
        catch (Exception ex)
        {
            setError(-3, ex);
            onError();
            result.Flag = _lastStatusCode;
        }
        return result;
    }

    public ClientReturnInfo receiveString()
    {
        return receiveString(_receivedParam);
    }

    /**
     * Each event holds one listener; setting another replaces it and null removes it. Listeners
     * get this client as their argument.
     */
    public void setConnectingEvent(ClientEventListener listener)
    {
        _connectingListener = listener;
    }

    protected void onConnecting()
    {
        if (_connectingListener != null)
            _connectingListener.handleEvent(this);
    }

    public void setConnectedEvent(ClientEventListener listener)
    {
        _connectedListener = listener;
    }

    protected void onConnected()
    {
        if (_connectedListener != null)
            _connectedListener.handleEvent(this);
    }

    public void setDisconnectingEvent(ClientEventListener listener)
    {
        _disconnectingListener = listener;
    }

    protected void onDisconnecting()
    {
        if (_disconnectingListener != null)
            _disconnectingListener.handleEvent(this);
    }

    public void setDisconnectedEvent(ClientEventListener listener)
    {
        _disconnectedListener = listener;
    }

    protected void onDisconnected()
    {
        if (_disconnectedListener != null)
            _disconnectedListener.handleEvent(this);
    }

    public void setSendingEvent(ClientEventListener listener)
    {
        _sendingListener = listener;
    }

    protected void onSending()
    {
        if (_sendingListener != null)
            _sendingListener.handleEvent(this);
    }

    public void setSentEvent(ClientEventListener listener)
    {
        _sentListener = listener;
    }

    protected void onSent()
    {
        if (_sentListener != null)
            _sentListener.handleEvent(this);
    }

    public void setReceivingEvent(ClientEventListener listener)
    {
        _receivingListener = listener;
    }

    protected void onReceiving()
    {
        if (_receivingListener != null)
            _receivingListener.handleEvent(this);
    }

    public void setReceivedEvent(ClientEventListener listener)
    {
        _receivedListener = listener;
    }

    protected void onReceived()
    {
        if (_receivedListener != null)
            _receivedListener.handleEvent(this);
    }

    public void setErrorEvent(ClientEventListener listener)
    {
        _errorListener = listener;
    }

    /**
     * Fired after every recorded failure, including a nonzero status in a reply; the details are
     * in getLastStatusCode, getLastErrorMsg and getLastException.
     */
    protected void onError()
    {
        if (_errorListener != null)
            _errorListener.handleEvent(this);
    }

    /**
     * Builds and caches the address on first use. A host name is resolved, _serverAddr is replaced
     * by the resolved IP, which is also handed to AppConfig.setRealServerAddr, and a failed lookup
     * throws with the address in its message.
     */
    public InetSocketAddress getRemoteSocketAddress() throws Exception
    {
        InetSocketAddress result = null;
        if (_remoteSocketAddress != null)
            result = _remoteSocketAddress;
        else
        {
            if (!NetUtil.isValidIP(_serverAddr))
            {
                try
                {
                    InetAddress inetAddr = InetAddress.getByName(_serverAddr);
                    _serverAddr = inetAddr.getHostAddress();
                    AppConfig.setRealServerAddr(_serverAddr);
                }
                catch (Exception ex)
                {
                    throw new Exception(String.format("“%s”不是有效的服务器地址！", _serverAddr));
                }
            }
            _remoteSocketAddress = new InetSocketAddress(_serverAddr, _port);
            result = _remoteSocketAddress;
        }
        return result;
    }

    public int getLastStatusCode()
    {
        return _lastStatusCode;
    }

    public String getLastErrorMsg()
    {
        return _lastErrorMsg;
    }

    public Exception getLastException()
    {
        return _lastException;
    }

    public String getEncodingName()
    {
        return _encodingName;
    }

    public void setEncodingName(String value)
    {
        _encodingName = value;
    }

    public boolean getIsIncludeParam()
    {
        return _isIncludeParam;
    }

    public void setIsIncludeParam(boolean value)
    {
        _isIncludeParam = value;
    }

    /**
     * Returns the live map, so the caller's changes affect later sends.
     */
    public Map<String, String> getSendParam()
    {
        return _sendParam;
    }

    public Map<String, String> getReceivedParam()
    {
        return _receivedParam;
    }

    public boolean getConnected()
    {
        return _connected;
    }

    /**
     * true connects and false disconnects; nothing happens when the value already matches, and a
     * failed connect leaves it false.
     */
    public void setConnected(boolean value)
    {
        if (_connected != value)
        {
            if (_connected)
                disconnect();
            if (value)
                connect();
        }
    }

    public ProtocolType getProtocolType()
    {
        return _protocolType;
    }

    /**
     * Read by connect, send and receive to pick the socket, so change it only while disconnected.
     */
    public void setProtocolType(ProtocolType value)
    {
        if (_protocolType != value)
            _protocolType = value;
    }

    public String getServerAddr()
    {
        return _serverAddr;
    }

    /**
     * Changing the address drops the cached socket address; an open connection keeps the old one
     * until it connects again.
     */
    public void setServerAddr(String value)
    {
        if (_serverAddr != value)
        {
            _serverAddr = value;
            _remoteSocketAddress = null;
        }
    }

    public int getPort()
    {
        return _port;
    }

    public void setPort(int value)
    {
        if (_port != value)
        {
            _port = value;
            _remoteSocketAddress = null;
        }
    }

    public int getConnTimeout()
    {
        return _connTimeout;
    }

    /**
     * Seconds; used only by the next TCP connect.
     */
    public void setConnTimeout(int value)
    {
        if (_connTimeout != value)
            _connTimeout = value;
    }

    public int getDataTimeout()
    {
        return _dataTimeout;
    }

    /**
     * Seconds; applied at once to any open socket, with errors ignored, and used by later
     * connects.
     */
    public void setDataTimeout(int value)
    {
        if (_dataTimeout != value)
        {
            _dataTimeout = value;
            if (_tcpClient != null)
            {
                try { _tcpClient.setSoTimeout(value * 1000); }
                catch (Exception ex) { }
            }
            if (_udpClient != null)
            {
                try { _udpClient.setSoTimeout(value * 1000); }
                catch (Exception ex) { }
            }
        }
    }

    public CompressMode getCompressMode()
    {
        return _compressMode;
    }

    /**
     * Also writes the mode name into _sendParam as Compress-Mode, so it goes with every later send
     * that uses that map.
     */
    public void setCompressMode(CompressMode value)
    {
        if (_compressMode != value)
        {
            _compressMode = value;
            _sendParam.put("Compress-Mode", value.toString());
        }
    }

    public EncryptMode getEncryptMode()
    {
        return _encryptMode;
    }

    /**
     * Also writes the mode name into _sendParam as Encrypt-Mode, so it goes with every later send
     * that uses that map.
     */
    public void setEncryptMode(EncryptMode value)
    {
        if (_encryptMode != value)
        {
            _encryptMode = value;
            _sendParam.put("Encrypt-Mode", value.toString());
        }
    }

    public Object getTag()
    {
        return _tag;
    }

    /**
     * Holds caller data; the client itself never reads it.
     */
    public void setTag(Object value)
    {
        _tag = value;
    }
}
