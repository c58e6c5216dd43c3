# Stands in for the Android shopping app's shop server.
import json,sys,struct,zlib
from pathlib import Path
from http.server import ThreadingHTTPServer,BaseHTTPRequestHandler
from urllib.parse import parse_qs,unquote
D=json.loads(Path(__file__).with_name('data.json').read_text('utf-8'))
im=lambda i:'/img/%s.png'%i.lower()
G={}
for g in D['goods']:G[g['id']]={**D['goodsDefaults'],'imgUrl':im(g['id']),'imgUrls':[im(g['id'])],**g}
S={s['id']:s for s in D['shops']}
C={c['id']:c for c in D['cates']}
FAV=set()
pick=lambda r,*k:{x:r.get(x)or(im(r['id'])if x in('imgUrl','header')else'')for x in k}
IK='id','type','title','subhead','imgUrl','price','unit','url'
item=lambda i:{x:i.get(x,'')for x in IK}
HT='text/html; charset=utf-8'
def home(f):
    return[{'type':r['type'],'marginTop':float(r.get('marginTop',0)),'scale':float(r.get('scale',.5)),
     'items':[item(i)for i in r.get('items',[])],'item':item(r['item'])if'item'in r else None}for r in D['home']]
def rootCate(f):return[pick(c,'id','name','imgUrl')for c in D['cates']]
def subCate(f):return[pick(c,'id','name','imgUrl')for c in C[f['id']]['subs']]
def goodsTypeList(f):
    cid=f.get('cid','');p=int(f.get('page')or 1)
    L=[g for g in G.values()if g['tid']==f.get('tid')and cid in('',g['city'])]
    return[pick(g,'id','name','imgUrl','price','unit')for g in L[5*p-5:5*p]]if p>0 else[]
def goodsDetail(f):
    g=G[f['id']];s=S[g['shop']];cp=s['coupons'];j=g.get('judges',[])
    d=pick(g,'id','name','describe','price','marketprice','unit','freight','saleCount','stock','self','haveRank','delete')
    d.update(couponCount=str(len(cp))if cp else'',judgeCount=str(len(j)),collect='1'if g['id']in FAV else'0',
     imgUrls=g['imgUrls'],marks=g['marks'],judges=j,
     shop={**pick(s,'id','header','name','fansCount','msScore','fwScore','fhScore'),'goodsCount':str(sum(x['shop']==s['id']for x in G.values()))})
    return d
def goodsSpec(f):return G[f['id']].get('specs',[])
def couponList(f):return S[f['shopId']]['coupons']
def editFavorite(f):
    i=G[f['id']]['id'];FAV.add(i)if f.get('collect')=='1'else FAV.discard(i)
API={'/'+k.__name__:k for k in(home,rootCate,subCate,goodsTypeList,goodsDetail,goodsSpec,couponList,editFavorite)}
def png(n):
    c=zlib.crc32(n.encode());ch=lambda t,b:struct.pack('>I',len(b))+t+b+struct.pack('>I',zlib.crc32(t+b))
    return(b'\x89PNG\r\n\x1a\n'+ch(b'IHDR',struct.pack('>IIBBBBB',40,40,8,2,0,0,0))
     +ch(b'IDAT',zlib.compress((b'\0'+c.to_bytes(4,'big')[1:]*40)*40))+ch(b'IEND',b''))
class H(BaseHTTPRequestHandler):
    def log_message(s,*a):pass
    def out(s,code,b,ct='application/json; charset=utf-8'):
        if isinstance(b,str):
            h='"http://'+s.headers.get('Host','127.0.0.1')
            b=b.replace('"/img/',h+'/img/').replace('"/page/',h+'/page/').encode()
        s.send_response(code);s.send_header('Content-Type',ct);s.send_header('Content-Length',str(len(b)))
        s.end_headers();s.wfile.write(b)
    def js(s,code,d,m='',st=200):s.out(st,json.dumps({'code':code,'msg':m,'data':d},ensure_ascii=False))
    def do_GET(s):
        a,_,n=unquote(s.path.split('?')[0])[1:].partition('/')
        if a=='img'and n.endswith('.png'):return s.out(200,png(n[:-4]),'image/png')
        if a=='goodsInfoDetails'and n in G:
            g=G[n];return s.out(200,'<html><body><p>%s</p>%s</body></html>'%(g['describe'],''.join(
             '<img src="%s" onclick="window.imagelistener.openImage(this.src)">'%u for u in g['imgUrls'])),HT)
        if a=='page'and n:
            t=[i['title']for r in D['home']for i in r.get('items',[])if i.get('url')=='/page/'+n]
            return s.out(200,'<html><body><h3>%s</h3></body></html>'%(t[0]if t else n),HT)
        s.out(404,'not found',HT)
    def do_POST(s):
        b=s.rfile.read(int(s.headers.get('Content-Length')or 0)).decode()
        f={k:v[0]for k,v in parse_qs(b,keep_blank_values=True).items()}
        fn=API.get(s.path.split('?')[0])
        if not fn:return s.js(404,None,'not found',404)
        try:d=fn(f)
        except(KeyError,ValueError):return s.js(404,None,'not found')
        s.js(200,d)
ThreadingHTTPServer(('127.0.0.1',int(sys.argv[1])if len(sys.argv)>1 else 18089),H).serve_forever()
